/*
 * Draws a single full-screen image and ignores every key, with empty soft-key labels.
 */
package game_engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import gui.KeyListener;
import gui.MainCanvas;
import gui.Screen;
import utilities.TextUtils;

public class SplashScreen extends Screen implements KeyListener
{
    /**
     * Loaded once at class initialisation and drawn at the top-left corner on each paint.
     */
    private static final Image splashImage = TextUtils.loadImage("/splash.png");

    public SplashScreen(MainCanvas canvas)
    {
        super(canvas);
    }

    public String getTitle()
    {
        return "";
    }

    public String getSubtitle()
    {
        return "";
    }

    public final void onKey(int keyCode, Screen screen)
    {
    }

    public final void paintContent(Graphics g)
    {
        g.drawImage(SplashScreen.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
