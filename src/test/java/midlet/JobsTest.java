/*
 * Drives the program through the one MIDlet that Phone starts under MicroEmulator, with one test
 * for each job. Keys go in as the keypad hands them, and results come from the screens' private
 * fields and the pixels the host painted. home() runs before every test, so rows, mute and
 * favourites left by one test don't leak into the next. restart() calls startApp on a thread of
 * its own and records the screens that appear while it blocks. The favourites are expected to
 * outlive the ScreenManager that it replaces.
 */
package midlet;

import static midlet.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import game_engine.AboutScreen;
import game_engine.CategoryMenu;
import game_engine.FavoriteStore;
import game_engine.MainMenu;
import game_engine.QuoteList;
import game_engine.ScreenManager;
import game_engine.SplashScreen;
import gui.Screen;

/** One test a job of shared/jobs.md, run through the MIDlet as MicroEmulator runs it. */
public class JobsTest
{
    /**
     * Phone names no constant for this code; saveAFavourite presses it to follow the FAVORITES
     * title.
     */
    private static final int LEFT_SOFT = -6;
    /**
     * Compared against the low 24 bits of a pixel, so the alpha byte that getRGB returns plays no
     * part.
     */
    private static final int YELLOW = 0xffdc00;

    /**
     * The MIDlet is started once for the whole class, so each test needs this reset to start on
     * main menu row 0.
     */
    @Before
    public void toMainMenu()
    {
        home();
    }

    /**
     * Meaningful only while a screen with a selectedIndex field is current; the main menu tests
     * use it.
     */
    private static int mainRow()
    {
        return intField(screen(), "selectedIndex");
    }

    /**
     * Tests compare this object by identity: a new object means a sound was made, and the same
     * object means none was.
     */
    private static Object sound()
    {
        return field(SKMidlet.getSoundPlayer(), "sound");
    }

    /** Main menu, then TV QUOTES, then the category on that row: the quote it shows. */
    private static Screen openCategory(int row)
    {
        press(SELECT);
        press(DOWN, row);
        press(SELECT);
        return screen();
    }

    private static String[] lines()
    {
        return (String[]) field(screen(), "lines");
    }

    /** Runs startApp as the host does, and lists the screens it shows on the way. */
    private static List<Class<?>> restart() throws Exception
    {
        // Screens of the old engine can linger while startApp runs, so polling ignores the current
        // screen until the engine has been replaced.
        final ScreenManager old = engine();
        // startApp blocks through the splash, for at least 3.5 s according to the first test, so
        // it runs on another thread while this one watches.
        Thread start = new Thread()
        {
            public void run()
            {
                try
                {
                    host().startApp();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
        List<Class<?>> seen = new ArrayList<Class<?>>();
        start.start();
        // Polls every 20 ms and adds a class only when it differs from the last one recorded, so a
        // screen seen on many polls appears once.
        while (start.isAlive())
        {
            Screen s = engine() == old ? null : screen();
            if (s != null && (seen.isEmpty() || seen.get(seen.size() - 1) != s.getClass()))
                seen.add(s.getClass());
            Thread.sleep(20);
        }
        // A screen shown just before the thread ended can fall between polls, so the final screen
        // is added if it isn't last already.
        if (seen.get(seen.size() - 1) != screen().getClass())
            seen.add(screen().getClass());
        return seen;
    }

    /** What the host's display shows now. */
    private static Image shown()
    {
        // Cast to the J2SE display so that the tests can read back the image the host actually
        // painted.
        return ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
    }

    /** Whether the scroll mark at y ('{' at 9, '}' at 184, both at x 88) shows in the font's plain colour. */
    private static boolean marked(Image image, int y)
    {
        int[] pixel = new int[1];
        // Samples one pixel two to the right of and two below the mark's x and y, inside the glyph
        // rather than at its corner.
        image.getRGB(pixel, 0, 1, 90, y + 2, 1, 1);
        return (pixel[0] & 0xffffff) == YELLOW;
    }

    /** The quote's frame updates between a task on the event thread and one it queues there. */
    private static int updatesInOneRound(final Screen quote)
    {
        // The first settle reads blinkTimer on the event thread and queues a second read behind
        // anything already queued. The second settle waits until that read has run. With one frame
        // loop, the difference is one update.
        final Display display = host().getDisplayAccess().getDisplay();
        final int[] blink = new int[2];
        settle(display, new Runnable()
        {
            public void run()
            {
                blink[0] = intField(quote, "blinkTimer");
                display.callSerially(new Runnable()
                {
                    public void run()
                    {
                        blink[1] = intField(quote, "blinkTimer");
                    }
                });
            }
        });
        settle(display, null);
        return blink[1] - blink[0];
    }

    @Test
    public void startShowsSplashThenMutedMainMenu() throws Exception
    {
        // Held for later, so the test can check that starting muted makes no new sound object.
        Object soundBefore = sound();
        long started = System.currentTimeMillis();
        List<Class<?>> seen = restart();
        // The splash keeps startApp busy for at least 3.5 s before the main menu shows.
        assertTrue(System.currentTimeMillis() - started >= 3500);
        assertEquals(Arrays.asList(SplashScreen.class, MainMenu.class), seen);
        assertEquals(Arrays.asList("TV QUOTES", "SOUND ON", "ABOUT", "BUY THE BOOK"),
                Arrays.asList((String[]) field(screen(), "menuItems")));
        assertEquals("SELECT", screen().getTitle());
        assertEquals("EXIT", screen().getSubtitle());
        assertTrue(engine().isMuted());
        assertSame(soundBefore, sound());
    }

    @Test
    public void mainMenuMovesAndWraps()
    {
        // The sound row (row 1) changes the left label from SELECT to CHANGE.
        press(DOWN);
        assertEquals(1, mainRow());
        assertEquals("CHANGE", screen().getTitle());
        // Three more steps go 1 to 2 to 3 and then wrap to 0, so the menu has four rows; UP from 0
        // then wraps back to 3.
        press(DOWN, 3);
        assertEquals(0, mainRow());
        assertEquals("SELECT", screen().getTitle());
        press(UP);
        assertEquals(3, mainRow());
    }

    @Test
    public void soundRowTogglesMute()
    {
        press(DOWN);
        Object quiet = sound();
        // Unmuting keeps the row, relabels it SOUND OFF and plays at once, so a new sound object
        // appears. Each move after that plays another.
        press(SELECT);
        assertFalse(engine().isMuted());
        assertEquals("SOUND OFF", ((String[]) field(screen(), "menuItems"))[1]);
        assertEquals(1, mainRow());
        assertNotSame(quiet, sound());
        Object played = sound();
        press(DOWN);
        assertNotSame(played, sound());

        press(UP);
        // Once muted again, a move leaves the sound object untouched.
        press(SELECT);
        assertTrue(engine().isMuted());
        assertEquals("SOUND ON", ((String[]) field(screen(), "menuItems"))[1]);
        Object muted = sound();
        press(DOWN);
        assertSame(muted, sound());
    }

    /** Selects the main menu row that opens AboutScreen in that mode, then BACK onto the row. */
    private static void pageAndBack(int row, int mode)
    {
        press(DOWN, row);
        press(SELECT);
        assertTrue(screen() instanceof AboutScreen);
        assertEquals(mode, intField(screen(), "mode"));
        assertEquals("BACK", screen().getSubtitle());
        press(BACK);
        assertTrue(screen() instanceof MainMenu);
        assertEquals(row, mainRow());
    }

    @Test
    public void aboutAndBack()
    {
        // Row 2 (ABOUT) opens AboutScreen in mode 1 and row 3 (BUY THE BOOK) in mode 0.
        pageAndBack(2, 1);
    }

    @Test
    public void buyTheBookAndBack()
    {
        pageAndBack(3, 0);
    }

    @Test
    public void categoryMenuMovesWrapsAndGoesBack()
    {
        press(SELECT);
        assertTrue(screen() instanceof CategoryMenu);
        assertEquals(0, intField(screen(), "selectedIndex"));
        assertEquals("BACK", screen().getSubtitle());
        // UP from row 0 wraps to 3, and three DOWNs from 3 go to 0, 1 and then 2.
        press(UP);
        assertEquals(3, intField(screen(), "selectedIndex"));
        press(DOWN, 3);
        assertEquals(2, intField(screen(), "selectedIndex"));
        press(BACK);
        assertTrue(screen() instanceof MainMenu);
        assertEquals(0, mainRow());
    }

    @Test
    public void readAQuoteAndBack() throws Exception
    {
        // Row 1 holds the oldies. The index is only bounded, because the quote first shown need
        // not be the same each time.
        Screen quote = openCategory(1);
        assertTrue(quote instanceof QuoteList);
        int index = intField(quote, "index");
        assertTrue(index >= 0 && index < 50);
        assertEquals(50, intField(quote, "count"));
        // Quote text is one-based, so index 0 reads QUOTE 1.
        String n = String.valueOf(index + 1);
        String[] lines = lines();
        assertArrayEquals(new String[] {"OLDIES QUOTE " + n, "PLACEHOLDER TEXT FOR", "QUOTE NUMBER " + n + " OF", "THE OLDIES."},
                Arrays.copyOf(lines, 4));
        assertEquals(lines.length == 4 ? "THE OLDIES." : "THE END.", lines[lines.length - 1]);
        assertEquals("SAVE AS FAVE", quote.getTitle());
        // splitLines is private and is reached by reflection. The case shows that an empty line
        // between breaks is kept and a trailing newline adds no line.
        Method split = QuoteList.class.getDeclaredMethod("splitLines", String.class, int.class);
        split.setAccessible(true);
        assertArrayEquals(new String[] {"A", "", "B", "C"},
                (String[]) split.invoke(quote, "A\n\nB\nC\n", 4));
        // The screens shown on the way here keep one frame loop between them.
        assertEquals(1, updatesInOneRound(quote));
        Thread.sleep(1500);
        assertEquals(18, intField(quote, "blinkTimer"));
        // BACK returns to the category menu with the row that opened the quote still selected.
        press(BACK);
        assertTrue(screen() instanceof CategoryMenu);
        assertEquals(1, intField(screen(), "selectedIndex"));
    }

    /** Browses from the quote shown to the quote at target, the shorter way round. */
    private static void browseTo(int target)
    {
        // The distance forward, kept non-negative by the + 50 because Java's % keeps the sign of a
        // negative left side. From 3 to 0 it gives 47, so 3 LEFTs are pressed instead.
        int ahead = (target - intField(screen(), "index") + 50) % 50;
        if (ahead <= 25)
            press(RIGHT, ahead);
        else
            press(LEFT, 50 - ahead);
    }

    @Test
    public void browseWrapsBothWays()
    {
        int index = intField(openCategory(0), "index");
        press(RIGHT);
        assertEquals((index + 1) % 50, intField(screen(), "index"));
        // The repeat is not settled on its own, but the next press waits for it. Ending back on
        // index after two LEFTs shows that it moved one more quote right.
        host().getDisplayAccess().keyRepeated(RIGHT);
        press(LEFT, 2);
        assertEquals(index, intField(screen(), "index"));
        browseTo(0);
        // LEFT from quote 0 wraps to 49, shown as CARTOONS QUOTE 50 because category row 0 is
        // cartoons.
        press(LEFT);
        assertEquals(49, intField(screen(), "index"));
        assertEquals("CARTOONS QUOTE 50", lines()[0]);
        press(RIGHT);
        assertEquals(0, intField(screen(), "index"));
    }

    @Test
    public void scrollALongQuote()
    {
        openCategory(2);
        // Walks right through the sitcoms until a quote has more than 12 lines; the test expects
        // the first one to have 19.
        while (lines().length <= 12)
            press(RIGHT);
        assertEquals(19, lines().length);
        // At offset 0 only the lower mark at y 184 shows, since more lines lie below and none
        // above.
        assertTrue(marked(shown(), 184));
        assertFalse(marked(shown(), 9));

        press(DOWN);
        // Painted once more, the page shows the same lines.
        ((Canvas) host().getDisplayAccess().getDisplay().getCurrent()).repaint();
        host().getDisplayAccess().serviceRepaints();
        assertEquals(1, intField(screen(), "scrollOffset"));
        assertTrue(marked(shown(), 184));
        assertTrue(marked(shown(), 9));

        // Ten more DOWNs stop at offset 7, not 11, where the lower mark goes away; ten UPs stop at
        // 0.
        press(DOWN, 10);
        assertEquals(7, intField(screen(), "scrollOffset"));
        assertFalse(marked(shown(), 184));
        assertTrue(marked(shown(), 9));

        press(UP, 10);
        assertEquals(0, intField(screen(), "scrollOffset"));
        assertTrue(marked(shown(), 184));
        assertFalse(marked(shown(), 9));
    }

    @Test
    public void saveAFavourite()
    {
        int index = intField(openCategory(0), "index");
        // Saving shows a screen holding category 3 and index 2. Saving the same quote again shows
        // index 5 instead, and BACK returns to that quote each time.
        press(SELECT);
        assertEquals(3, intField(screen(), "category"));
        assertEquals(2, intField(screen(), "index"));
        assertTrue(engine().getFavorites().contains(0, index));
        press(BACK);
        assertEquals(index, intField(screen(), "index"));
        press(SELECT);
        assertEquals(5, intField(screen(), "index"));
        press(BACK);
        assertEquals(0, intField(screen(), "category"));
        assertEquals(index, intField(screen(), "index"));

        // Each RIGHT moves to a different quote, so nine more saves bring the store to ten and
        // fill it.
        for (int i = 1; i < 10; i++)
        {
            press(RIGHT);
            press(SELECT);
            press(BACK);
        }
        assertTrue(engine().getFavorites().isFull());
        press(RIGHT);
        // With the store full, the save shows index 3 under FAVORITES, and the left soft key opens
        // the favourites list at its first entry, the quote saved first.
        press(SELECT);
        assertEquals(3, intField(screen(), "index"));
        assertEquals("FAVORITES", screen().getTitle());
        press(LEFT_SOFT);
        assertEquals(4, intField(screen(), "category"));
        assertEquals(0, intField(screen(), "favoriteIndex"));
        assertEquals(index, intField(screen(), "index"));
    }

    @Test
    public void favouritesListWraps()
    {
        // With no favourites, row 3 shows category 3 and index 4 rather than a list.
        assertEquals(4, intField(openCategory(3), "index"));
        assertEquals(3, intField(screen(), "category"));
        press(BACK);
        assertTrue(screen() instanceof CategoryMenu);

        FavoriteStore favorites = engine().getFavorites();
        favorites.add(1, 7);
        favorites.add(2, 30);
        favorites.add(0, 12);
        // The category menu is still on row 3, so SELECT now opens the list at the first
        // favourite, oldies index 7 shown as QUOTE 8.
        press(SELECT);
        assertEquals(4, intField(screen(), "category"));
        assertEquals("OLDIES QUOTE 8", lines()[0]);
        assertEquals("DELETE", screen().getTitle());
        // LEFT from entry 0 wraps to entry 2 and RIGHT wraps back to 0, then goes on to entry 1.
        press(LEFT);
        assertEquals(2, intField(screen(), "favoriteIndex"));
        assertEquals("CARTOONS QUOTE 13", lines()[0]);
        press(RIGHT);
        assertEquals(0, intField(screen(), "favoriteIndex"));
        press(RIGHT);
        assertEquals("SITCOMS QUOTE 31", lines()[0]);
    }

    @Test
    public void deleteFavourites()
    {
        FavoriteStore favorites = engine().getFavorites();
        favorites.add(2, 3);
        favorites.add(0, 40);
        openCategory(3);
        // Deleting entry 0 shows category 3 and index 0. BACK then shows the one left, cartoons
        // 40.
        press(SELECT);
        assertEquals(3, intField(screen(), "category"));
        assertEquals(0, intField(screen(), "index"));
        assertEquals(1, favorites.size());
        press(BACK);
        assertEquals(4, intField(screen(), "category"));
        assertEquals("CARTOONS QUOTE 41", lines()[0]);
        press(SELECT);
        assertTrue(favorites.isEmpty());
        // Deleting the last entry and going BACK shows the same category 3 and index 4 screen that
        // an empty favourites row shows.
        press(BACK);
        assertEquals(3, intField(screen(), "category"));
        assertEquals(4, intField(screen(), "index"));
        press(BACK);
        assertTrue(screen() instanceof CategoryMenu);
    }

    @Test
    public void favouritesKeptOverARestart() throws Exception
    {
        // Added in this order, they must come back in this order from the new engine's store.
        engine().getFavorites().add(1, 44);
        engine().getFavorites().add(2, 0);
        ScreenManager before = engine();
        restart();
        assertNotSame(before, engine());
        FavoriteStore kept = engine().getFavorites();
        assertEquals(2, kept.size());
        assertEquals(1, kept.getCategory(0));
        assertEquals(44, kept.getIndex(0));
        assertEquals(2, kept.getCategory(1));
        assertEquals(0, kept.getIndex(1));
    }

    @Test
    public void exitPausesAndResumeStartsAgain() throws Exception
    {
        Screen menu = screen();
        // BACK on the main menu (labelled EXIT) stops the frame loop and drops the menu's images.
        // Running startApp again brings back the splash and the running loop.
        press(BACK);
        assertFalse((Boolean) field(field(engine(), "canvas"), "running"));
        assertNull(field(menu, "backgroundImage"));
        assertNull(field(menu, "spriteImage"));
        assertEquals(Arrays.asList(SplashScreen.class, MainMenu.class), restart());
        assertTrue((Boolean) field(field(engine(), "canvas"), "running"));
    }
}
