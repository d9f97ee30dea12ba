/*
 * MIDlet entry point that builds the canvas and the sound player once. On each start it makes a
 * new ScreenManager, shows a splash for 3.5 seconds with sound 0, switches to the main menu and
 * starts the canvas frame loop. The player is static and reached through getSoundPlayer, which
 * returns null before the first start. exit stops the sound before telling the platform the midlet
 * is finished.
 */
package midlet;

import game_engine.Game;
import game_engine.ScreenManager;

import gui.MainCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import sound.SoundPlayer;

public class SKMidlet extends MIDlet implements CommandListener
{
	private Display display;
	private MainCanvas canvas;
	private static SoundPlayer sound;

	protected void startApp()
	{
		// display is null only before the first start, so a restarted midlet keeps its canvas and
		// player.
		if (display == null)
		{
			init();
		}

		ScreenManager engine = new ScreenManager(canvas);

		canvas.setEngine(engine);
		display.setCurrent(canvas);
		engine.showSplash();
		engine.refresh();
		getSoundPlayer().playSound(0);

		try
		{
			Thread.sleep(3500L);
		}
		catch (Exception ex)
		{
		}

		engine.showMainMenu();
		engine.refresh();
		canvas.setRunning(true);
	}

	private final void init()
	{
		this.display = Display.getDisplay(this);
		this.canvas = new MainCanvas(this);
		Game.setCanvas(this.canvas);
		sound = new SoundPlayer();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		if (this.canvas.getEngine() != null)
		{
		}

		sound.stop();
	}

	public void exit()
	{
		destroyApp(true);
		this.notifyDestroyed();
	}

	public void pause()
	{
		// notifyPaused does not call pauseApp, so the frame loop is stopped first.
		this.canvas.pause();
		this.notifyPaused();
	}

	public static final SoundPlayer getSoundPlayer()
	{
		return sound;
	}

	public final void commandAction(Command c, Displayable d)
	{
	}
}
