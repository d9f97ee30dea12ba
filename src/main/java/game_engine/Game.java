package game_engine;

import gui.MainCanvas;
import midlet.SKMidlet;

/**
 * Lets every screen reach the running program. SKMidlet.init() hands it the one canvas, and each
 * member hands on to that canvas.
 */
public final class Game
{
    private static MainCanvas canvas;

    public static void setCanvas(MainCanvas c)
    {
        canvas = c;
    }

    public static ScreenManager getEngine()
    {
        return canvas.getEngine();
    }

    public static void setRunning(boolean running)
    {
        canvas.setRunning(running);
    }

    public static SKMidlet getMidlet()
    {
        return canvas.getMidlet();
    }
}
