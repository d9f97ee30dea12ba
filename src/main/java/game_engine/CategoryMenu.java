/*
 * Lets the player pick one of four quote categories under an animated two-frame banner and opens
 * the quote screen for it. The engine builds a new instance on each visit; the constructor
 * restores the highlight from the engine's shared menu index and selecting writes it back, so
 * returning from a quote list lands on the same entry. update drives the banner from elapsed time.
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

public class CategoryMenu extends Screen implements KeyListener 
{
    private Image backgroundImage;
    private Image bannerImage;
    private final int width;
    private final int height;
    private final int frameCount;
    private static final String[] categoryNames = 
    {
        "CARTOONS", "OLDIES N'GOLDIES", "SITCOMS", "MY FAVORITES"
    };
    private static boolean[] categoryEnabled;
    private static int selectedIndex = 0;
    private int animFrame;
    private int animTick;

    public CategoryMenu(MainCanvas canvas) 
    {
        super(canvas);
        backgroundImage = TextUtils.loadImage("/menuCD.png");
        bannerImage = TextUtils.loadImage("/176x101menuCD.png");
        width = 176;
        height = 101;
        frameCount = 2;
        animFrame = 0;
        animTick = 0;
        title = "";
        categoryEnabled = new boolean[categoryNames.length];
        for(int i = 0; i < categoryNames.length; i++)
            categoryEnabled[i] = true;

        // Shared with MainMenu, which stores its own highlight there before opening this screen,
        // so arriving from the main menu's first entry starts here on entry 0.
        selectedIndex = Game.getEngine().getMenuIndex();
        setKeyListener(this);
    }

    public String getTitle()
    {
        return "SELECT";
    }

    public String getSubtitle()
    {
        return "BACK";
    }

    public void update(int delta)
    {
        // delta accumulates until it passes 400, then the frame flips between 0 and 1 and the
        // excess is dropped; with steps of 150 the flip comes on the third call, at 450.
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
            // Images are released before the next screen loads its own, and the menu index is
            // reset so the main menu opens on its first entry.
            backgroundImage = null;
            bannerImage = null;
            System.gc();
            Game.getEngine().setMenuIndex(0);
            SKMidlet.getSoundPlayer().playSound(3);
            Game.getEngine().showMainMenu();
            Game.getEngine().refresh();
            Game.setRunning(true);
        }

        // select
        if(action == 4)
        {
            SKMidlet.getSoundPlayer().playSound(3);
            Game.getEngine().setMenuIndex(selectedIndex);
            backgroundImage = null;
            bannerImage = null;
            System.gc();

            // Entries map to quote categories 0, 1 and 2, while the fourth, favourites, maps to
            // category 4. Index -99 asks QuoteList for a random quote, or for the first favourite
            // in category 4; each entry also plays its own sound.
            if(selectedIndex == 0)
            {
                SKMidlet.getSoundPlayer().playSound(1);
                Game.getEngine().showQuoteList(0, -99, 0, 0);
                Game.getEngine().refresh();
                Game.setRunning(true);
                return;
            }

            if(selectedIndex == 1)
            {
                SKMidlet.getSoundPlayer().playSound(4);
                Game.getEngine().showQuoteList(1, -99, 0, 0);
                Game.getEngine().refresh();
                Game.setRunning(true);
                return;
            }

            if(selectedIndex == 2)
            {
                SKMidlet.getSoundPlayer().playSound(5);
                Game.getEngine().showQuoteList(2, -99, 0, 0);
                Game.getEngine().refresh();
                Game.setRunning(true);
                return;
            }

            if(selectedIndex == 3)
            {
                SKMidlet.getSoundPlayer().playSound(2);
                Game.getEngine().showQuoteList(4, -99, 0, 0);
                Game.getEngine().refresh();
                Game.setRunning(true);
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
        // Clipping to one 176 by 101 frame and shifting the strip left by one frame width per
        // frame shows only the current frame; the saved clip size is restored afterwards.
        g.translate(0, 0);
        g.setClip(0, 0, width, height);
        g.drawImage(bannerImage, -animFrame * width, 0, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, clipWidth, clipHeight);
        g.translate(0, 0);
        // Rows start at y 78 and step 10, so the fourth sits at y 108; the text style marks
        // disabled, highlighted and other entries.
        for(int i = 0; i < categoryNames.length; i++)
            if(!categoryEnabled[i])
                TextUtils.drawTextLow(categoryNames[i], left, top + 4 + i * 10, g);
            else
            if(i == selectedIndex)
                TextUtils.drawText(categoryNames[i], left, top + 4 + i * 10, g);
            else
                TextUtils.drawTextTop(categoryNames[i], left, top + 4 + i * 10, g);

    }

    private void selectNext()
    {
        selectedIndex = ++selectedIndex % categoryNames.length;
        if(!categoryEnabled[selectedIndex])
            selectNext();
    }

    private void selectPrevious()
    {
        // Java's % keeps the sign, so stepping back from 0 gives -1 % 4 = -1, which the next line
        // wraps to 3. Disabled entries are skipped by recursing.
        selectedIndex = --selectedIndex % categoryNames.length;
        if(selectedIndex < 0)
            selectedIndex = categoryNames.length - 1;
        if(!categoryEnabled[selectedIndex])
            selectPrevious();
    }
}
