/*
 * Runs the top-level menu: four entries under an animated two-frame sprite, leading to the
 * category menu, a sound toggle and the two text screens. Like CategoryMenu, a new instance is
 * built on each visit and its highlight is restored from the engine's shared menu index, which
 * selecting writes back. The sound entry's label lives in the static item array and is rebuilt
 * from the engine's muted flag on construction and on each toggle.
 */
package game_engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import gui.KeyListener;
import gui.KeyMapper;
import gui.MainCanvas;
import gui.Screen;
import midlet.SKMidlet;
import utilities.TextUtils;

public class MainMenu extends Screen implements KeyListener
{
    private Image backgroundImage;
    private Image spriteImage;
    private final int width;
    private final int height;
    private final int frameCount;
    /**
     * Final only as a reference; entry 1 is overwritten with the label of the next sound action.
     */
    private static final String[] menuItems = 
    {
        "TV QUOTES", "SOUND ON", "ABOUT", "BUY THE BOOK"
    };
    private static final String[] soundLabels = 
    {
        "SOUND OFF", "SOUND ON"
    };
    private static boolean[] itemEnabled;
    private static int selectedIndex = 0;
    private int animFrame;
    private int pendingOffset;
    private int animTick;

    public MainMenu(MainCanvas canvas) 
    {
        super(canvas);
        backgroundImage = TextUtils.loadImage("/menuB.png");
        spriteImage = TextUtils.loadImage("/176x101menuB.png");
        width = 176;
        height = 101;
        frameCount = 2;
        animFrame = 0;
        pendingOffset = 0;
        animTick = 0;
        title = "";
        itemEnabled = new boolean[menuItems.length];
        
        for(int i = 0; i < menuItems.length; i++)
            itemEnabled[i] = true;

        selectedIndex = Game.getEngine().getMenuIndex();
        // Shows the state a press would switch to: while muted the entry reads SOUND ON.
        menuItems[1] = Game.getEngine().isMuted() ? "SOUND ON" : "SOUND OFF";
        setKeyListener(this);
    }

    public String getTitle()
    {
        // The left soft label follows the highlight: the sound entry toggles in place, the others
        // open a screen.
        if(selectedIndex == 1)
            return "CHANGE";
        else
            return "SELECT";
    }

    public String getSubtitle()
    {
        return "EXIT";
    }

    public void update(int delta)
    {
        animTick += delta;
        if(animTick > 400)
        {
            animFrame = ++animFrame % frameCount;
            animTick = 0;
        }
    }

    public final void onKey(int keyCode, Screen screen)
    {
        int action = KeyMapper.keyToAction(keyCode);
        // back
        if(action == 5)
        {
            // Back releases both images, plays sound 0 and hands control to the midlet's pause.
            spriteImage = null;
            backgroundImage = null;
            System.gc();
            SKMidlet.getSoundPlayer().playSound(0);
            Game.getMidlet().pause();
        }

        // select
        if(action == 4)
        {
            backgroundImage = null;
            System.gc();
            // Stored so the screen opened next, or this menu when rebuilt, starts on the same
            // entry; CategoryMenu also reads this value.
            Game.getEngine().setMenuIndex(selectedIndex);

            if(selectedIndex == 0)
            {
                SKMidlet.getSoundPlayer().playSound(3);
                Game.getEngine().showCategoryMenu();
                Game.getEngine().refresh();
                Game.setRunning(true);
                return;
            }

            if(selectedIndex == 2)
            {
                SKMidlet.getSoundPlayer().playSound(3);
                // getCurrent now returns the AboutScreen just created, and its mode must be set
                // before refresh puts it on the canvas, since paintContent reads it; 1 is the
                // about text.
                Game.getEngine().showAbout();
                ((AboutScreen) Game.getEngine().getCurrent()).setMode(1);
                Game.getEngine().refresh();
                return;
            }

            if(selectedIndex == 1)
            {
                // setMuted also updates the canvas and sound player; the menu is then rebuilt so
                // it repaints with the new label and keeps the highlight via the menu index set
                // above.
                Game.getEngine().setMuted(!Game.getEngine().isMuted());
                menuItems[1] = Game.getEngine().isMuted() ? "SOUND ON" : "SOUND OFF";
                SKMidlet.getSoundPlayer().playSound(3);
                Game.getEngine().showMainMenu();
                Game.getEngine().refresh();
                Game.setRunning(true);
                return;
            }

            if(selectedIndex == 3)
            {
                SKMidlet.getSoundPlayer().playSound(3);
                // Mode 0 gives the book text on the same screen class.
                Game.getEngine().showAbout();
                ((AboutScreen) Game.getEngine().getCurrent()).setMode(0);
                Game.getEngine().refresh();
                return;
            }
        }

        // up
        if(action == 0)
        {
            SKMidlet.getSoundPlayer().playSound(3);
            selectPrevious();
        }

        // down
        if(action == 1)
        {
            SKMidlet.getSoundPlayer().playSound(3);
            selectNext();
        }
    }

    public final void paintContent(Graphics g)
    {
        int top = 74;
        int left = 7;
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.translate(0, 0);
        g.setClip(0, 0, width, height);
        // Same framing as CategoryMenu: only the current 176-pixel frame of the sprite strip is
        // visible inside the clip.
        g.drawImage(spriteImage, -animFrame * width, 0, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, clipWidth, clipHeight);
        g.translate(0, 0);
        for(int i = 0; i < menuItems.length; i++)
            if(!itemEnabled[i])
                TextUtils.drawTextLow(menuItems[i], left, top + 4 + i * 10, g);
            else
            if(i == selectedIndex)
                TextUtils.drawText(menuItems[i], left, top + 4 + i * 10, g);
            else
                TextUtils.drawTextTop(menuItems[i], left, top + 4 + i * 10, g);

    }

    private void selectNext()
    {
        selectedIndex = ++selectedIndex % menuItems.length;
        if(!itemEnabled[selectedIndex])
            selectNext();
    }

    private void selectPrevious()
    {
        // Stepping back from entry 0 yields -1, because % keeps the sign, and is wrapped to entry
        // 3.
        selectedIndex = --selectedIndex % menuItems.length;
        if(selectedIndex < 0)
            selectedIndex = menuItems.length - 1;
        if(!itemEnabled[selectedIndex])
            selectPrevious();
    }
}
