package midlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import game_engine.Game;
import game_engine.ScreenManager;
import gui.Screen;

/**
 * The phone the tests hold: SKMidlet started once by MicroEmulator's Headless host, keys handed to
 * the host as its keypad hands them, and reads of what the program holds.
 */
public final class Phone
{
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, BACK = -7;

    private static MIDlet midlet;

    /** Starts the MIDlet the first time; Headless returns once startApp has shown the main menu. */
    public static synchronized MIDlet start()
    {
        if (midlet == null)
        {
            Headless.main(new String[] {"--appclassloader", "system", "midlet.SKMidlet"});
            midlet = MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    public static MIDletAccess host()
    {
        return MIDletBridge.getMIDletAccess(start());
    }

    /** Presses a key and waits until the display's event thread has handled it and repainted. */
    public static void press(int code)
    {
        DisplayAccess display = host().getDisplayAccess();
        display.keyPressed(code);
        settle(display.getDisplay(), null);
        display.serviceRepaints();
    }

    public static void press(int code, int times)
    {
        for (int i = 0; i < times; i++)
            press(code);
    }

    /** Runs the task on the event thread after all that is queued there, and waits for it. */
    public static void settle(Display display, final Runnable task)
    {
        final boolean[] done = new boolean[1];
        display.callSerially(new Runnable()
        {
            public void run()
            {
                if (task != null)
                    task.run();
                synchronized (done)
                {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done)
        {
            while (!done[0])
            {
                try
                {
                    done.wait();
                }
                catch (InterruptedException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Brings the program back to its main menu on row 0, muted and with no favourites, the way
     * CategoryMenu's BACK shows the main menu.
     */
    public static void home()
    {
        settle(host().getDisplayAccess().getDisplay(), new Runnable()
        {
            public void run()
            {
                ScreenManager engine = Game.getEngine();
                while (engine.getFavorites().removeAt(0))
                    ;
                engine.setMuted(true);
                engine.setMenuIndex(0);
                engine.showMainMenu();
                engine.refresh();
                Game.setRunning(true);
            }
        });
    }

    public static ScreenManager engine()
    {
        start();
        return Game.getEngine();
    }

    public static Screen screen()
    {
        return engine().getCurrent();
    }

    /** Reads a private field the program keeps, such as a screen's index. */
    public static Object field(Object owner, String name)
    {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            }
            catch (NoSuchFieldException e)
            {
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static int intField(Object owner, String name)
    {
        return ((Integer) field(owner, name)).intValue();
    }
}
