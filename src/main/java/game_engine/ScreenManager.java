/*
 * Holds the screen on display and the state that outlives single screens: mute flag, favourites
 * store, shared menu index, and the pending quote and favourite cursor used by the message screen.
 * Each show method builds a fresh screen into current without touching the canvas; refresh then
 * hands current to canvas.setScene, so a show alone changes nothing visible.
 */
package game_engine;

import gui.MainCanvas;
import gui.Screen;
import midlet.SKMidlet;

public class ScreenManager
{
    private boolean paused;
    private boolean muted;
    /**
     * The quote last offered for saving, reopened by back from a save message.
     */
    private int pendingIndex;
    private int pendingCategory;
    /**
     * Set to 1 by QuoteList after a deletion so back from the message reopens favourites; 0
     * otherwise.
     */
    private int favoriteCursor = 0;
    private int menuIndex;
    private FavoriteStore favorites;
    private Screen current;
    private MainCanvas canvas;

    private ScreenManager()
    {
    }

    public ScreenManager(MainCanvas canvas)
    {
        this.canvas = canvas;
        paused = false;
        // Starts muted. setMuted also notifies the canvas and sound player, so canvas must
        // already be set.
        setMuted(true);
        // Building the store loads the saved favourites straight away.
        favorites = new FavoriteStore();
        menuIndex = 0;
    }

    public FavoriteStore getFavorites()
    {
        return favorites;
    }

    public final void showSplash()
    {
        current = new SplashScreen(canvas);
    }

    public final void showCategoryMenu()
    {
        current = new CategoryMenu(canvas);
    }

    public final void showMainMenu()
    {
        current = new MainMenu(canvas);
    }

    public final void showAbout()
    {
        current = new AboutScreen(canvas);
    }

    public final void showQuoteList(int category, int index, int scrollDelta, int favoriteIndex)
    {
        current = new QuoteList(canvas, category, index, scrollDelta, favoriteIndex);
    }

    public final Screen getCurrent()
    {
        return current;
    }

    public final void refresh()
    {
        canvas.setScene(current);
    }

    public final void setMenuIndex(int i)
    {
        menuIndex = i;
    }

    public final int getMenuIndex()
    {
        return menuIndex;
    }

    public final void setMuted(boolean flag)
    {
        muted = flag;
        canvas.onSoundChanged();
        SKMidlet.getSoundPlayer().setMuted(flag);
    }

    public final boolean isMuted()
    {
        return muted;
    }

    public void setPendingCategory(int i)
    {
        pendingCategory = i;
    }

    public void setPendingIndex(int i)
    {
        pendingIndex = i;
    }

    public void setFavoriteCursor(int i)
    {
        favoriteCursor = i;
    }

    public int getPendingCategory()
    {
        return pendingCategory;
    }

    public int getPendingIndex()
    {
        return pendingIndex;
    }

    public int getFavoriteCursor()
    {
        return favoriteCursor;
    }
}
