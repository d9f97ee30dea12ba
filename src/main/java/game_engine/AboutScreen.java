/*
 * Shows a static text screen in one of two modes, the about text or the book text, chosen by
 * setMode before the screen is handed to the canvas. paintContent picks the heading and page set
 * from mode on every paint, and the back action returns to a freshly built main menu.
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

public class AboutScreen extends Screen implements KeyListener
{
    /**
     * Loaded once when the class initialises and shared by every AboutScreen instance.
     */
    private static final Image headerImage = TextUtils.loadImage("/menuIJ.png");
    private int pageCount;
    private final String buyTitle = "BUY THE BOOK";
    private final String[][] buyPages = 
    {
        { 
            "", "YOU WANNA BUY THE BOOK?", "WELL MY FRIEND, YOU´RE",
            "GONNA NEED A LITTLE BIT OF", "DOUGH AND THE COURAGE TO", 
            "GO TO A SHOP.", "", "VISIT WWW.BOOKPUBLISHER.EXAMPLE",
            "TO FIND OUT WHERE TO GO."
        }
    };
    private final String aboutTitle = "ABOUT";
    private final String[][] aboutPages = 
    {
        { 
            "", "DEVELOPED BY:", "EXAMPLE STUDIO LTD",
            "UNDER LICENSE BY", "EXAMPLE PUBLISHING LTD", "", "FUNNY TV QUOTES", 
            "V1.0. COPYRIGHT (C) 2004 ", "EXAMPLE STUDIO LTD", 
            "SUPPORT@STUDIO.EXAMPLE"
        }
    };
    private int unusedOffset = 0;
    private int pageIndex = 0;
    /**
     * 1 selects the about text and any other value the book text; MainMenu sets it right after
     * showAbout creates this screen.
     */
    private int mode = 1;

    public AboutScreen(MainCanvas canvas)
    {
        super(canvas);
        setKeyListener(this);
    }

    public String getTitle()
    {
        return "";
    }

    public String getSubtitle()
    {
        return "BACK";
    }

    public final void onKey(int keyCode, Screen screen)
    {
        int action = KeyMapper.keyToAction(keyCode);
        // back
        if(action == 5)
        {
            SKMidlet.getSoundPlayer().playSound(3);
            // The new main menu restores its highlight from the engine's menu index, which
            // MainMenu set to this entry when it opened this screen.
            Game.getEngine().showMainMenu();
            Game.getEngine().refresh();
            Game.setRunning(true);
        }
    }

    public final void paintContent(Graphics g)
    {
        String heading;
        String pages[][];
        if(mode == 1)
        {
            heading = aboutTitle;
            pages = aboutPages;
            pageCount = aboutPages.length;
        } else
        {
            heading = buyTitle;
            pages = buyPages;
            pageCount = buyPages.length;
        }
        g.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        TextUtils.drawText(heading, 8, 2, g);
        // pageIndex is never changed here, so the first page of the chosen set is drawn, its lines
        // starting at x 15, y 30.
        TextUtils.drawLines(pages[pageIndex], 15, 30, g);
    }

    /**
     * 0=buyscreen
     * 1=aboutscreen
     */
    public void setMode(int n)
    {
        mode = n;
    }
}
