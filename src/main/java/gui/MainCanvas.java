/*
 * Full-screen canvas that shows one Screen, draws that screen's title and subtitle as a status
 * bar, and passes key presses to the screen's listener. While running is true, run() gives the
 * screen the milliseconds since the last frame, repaints, sleeps 40 ms and queues itself again
 * through display.callSerially. setRunning(false), pause and setScene all stop the loop, so a
 * caller must call setRunning(true) after switching screens. The queued flag keeps resume from
 * starting a second loop while a run is still pending.
 */
package gui;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import game_engine.ScreenManager;

import midlet.SKMidlet;

import utilities.TextUtils;

public class MainCanvas extends FullCanvas implements Runnable
{
    private SKMidlet midlet;
    private Screen scene;
    private ScreenManager engine;
    private Display display;
    private boolean running;
    /**
     * When false, key presses are dropped and paint leaves out the status bar.
     */
    private boolean inputEnabled;
    private boolean queued;

    public int delay = 250;
    private long lastFrameTime;

    public MainCanvas(SKMidlet midlet)
    {
        this.lastFrameTime = System.currentTimeMillis();
        this.display = null;
        this.scene = null;
        this.engine = null;
        this.running = false;
        this.inputEnabled = true;

        this.midlet = midlet;
        this.display = Display.getDisplay(this.midlet);
    }

    public final void setEngine(ScreenManager engine)
    {
        this.engine = engine;
    }

    public final ScreenManager getEngine()
    {
        return this.engine;
    }

    public final void setScene(Screen s)
    {
        this.scene = null;

        this.setRunning(false);
        this.scene = s;
        this.repaint();
    }

    /**
     * Repaints, so the changed sound label is drawn.
     */
    public final void onSoundChanged()
    {
        this.repaint();
    }

    public final SKMidlet getMidlet()
    {
        return this.midlet;
    }

    protected final void paint(Graphics g)
    {
        if (this.scene != null)
        {
            this.scene.render(g);

            if (this.inputEnabled)
            {
				this.drawStatus(this.scene.getTitle(), this.scene.isVisible(), this.scene.getSubtitle(), this.scene.isEnabled(), g);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (!inputEnabled) {
                return;
        }
        if (scene != null) {
                KeyListener l = scene.getKeyListener();
                if (l != null) {
                        // The listener gets the raw device code, not a KeyMapper action.
                        l.onKey(keyCode, scene);
                }
        }
        repaint();
    }

    protected final void keyRepeated(int keyCode) {
        // Action 2 comes from -3 or KEY_NUM4, and action 3 comes from -4 or KEY_NUM6.
        int action = KeyMapper.keyToAction(keyCode);
        // only actions 2 and 3 auto-repeat
        if (action == 2 || action == 3) {
                keyPressed(keyCode);
        }
    }

	/**
	 * Both labels sit on the y 197 line. The left one starts at x 7 and the right one ends at x
	 * 168. A selected label uses the top font band.
	 */
	private final void drawStatus(String leftText, boolean leftSelected, String rightText, boolean rightSelected, Graphics g)
    {
        if (leftSelected)
        {
            TextUtils.drawTextTop(leftText, 7, 197, g);
        }
        else
        {
            TextUtils.drawTextLow(leftText, 7, 197, g);
        }

        if (rightSelected)
        {
            TextUtils.drawTextRight(rightText, 168, 197, g);
        }
        else
        {
            TextUtils.drawTextRightLow(rightText, 168, 197, g);
        }
    }

    protected void showNotify()
    {
    }

    protected void hideNotify()
    {
    }

    private void resume()
    {
        this.running = true;
        // Resetting the time keeps a pause out of the first delta: after 5 s paused, the first
        // update gets about 0 ms, not 5000.
        this.lastFrameTime = System.currentTimeMillis();
        // The first frame runs right away on the calling thread, unless a run() still queued
        // goes on with the loop.
        if (!this.queued)
            run();
    }

    public void pause()
    {
        this.running = false;
    }

    public void run(){
        queued = false;
        if(running && scene!=null){
            long currentTime = System.currentTimeMillis();
            final long elapsedTime = currentTime - this.lastFrameTime;

            this.lastFrameTime = currentTime;
            scene.update((int)elapsedTime);
            this.repaint();

			try{
				// Serial calls are serialized with paint and key events, so this sleep also delays
				// their handling.
				Thread.sleep(40);
			}catch(Exception e){

			}
            queued = true;
            display.callSerially(this);
			//display.callSerially is used to call the run() function again
        }
    }

    public void setRunning(boolean running){
        if(running) resume();
        else pause();
    }
}
