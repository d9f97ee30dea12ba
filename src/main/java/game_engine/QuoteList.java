/*
 * Shows one quote, a status message or a saved favourite, read from bundled text files, and
 * handles scrolling, stepping and saving or deleting favourites. The screen is rebuilt through the
 * engine on every key that changes what is shown: the constructor resolves category, index and
 * favourite position, loads the text with loadLines and splitLines, and paintContent draws a
 * scrolled 12-line window with a counter. Category 3 is the message category, whose index picks a
 * message and whose back and select keys follow the engine's pending quote and favourite cursor.
 * Favourites use category 4 while loading text from each entry's own category.
 */
package game_engine;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import gui.KeyListener;
import gui.KeyMapper;
import gui.MainCanvas;
import gui.Screen;
import utilities.TextUtils;

public final class QuoteList extends Screen implements KeyListener 
{
    private static final Image backgroundImage = TextUtils.loadImage("/menuIJ.png");
    /**
     * blinkTimer counts update calls up to 18 and blinkPhase alternates with it; the step arrows
     * are drawn while blinkPhase is 0.
     */
    private int blinkTimer;
    private int blinkPhase;
    private static final String categoryNames[] = {
            "CARTOONS", "OLDIES N'GOLDIES", "SITCOMS", "MESSAGE", "FAVORITE QUOTES"
    };

    private int pageSize;
    private int category;
    private int index;
    private FavoriteStore favorites;
    /**
     * scrollDelta is how many lines the window is moved down; it is carried into the next instance
     * on scroll keys and clamped by paintContent.
     */
    private int scrollDelta;
    private int scrollOffset;
    private String[] lines;
    private int favoriteIndex;
    private int favoriteCategory;
    /**
     * 50 for quote categories; used to wrap index and as the counter total.
     */
    private int count;


    public QuoteList(MainCanvas canvas, int category, int index, int scrollDelta, int favoriteIndex)
    {
        super(canvas);
        pageSize = 12;
        blinkTimer = 0;
        blinkPhase = 0;
        scrollOffset = 0;
        this.count = 50;
        this.scrollDelta = scrollDelta;
        this.category = category;
        favorites = Game.getEngine().getFavorites();
        // index -99 means no particular entry: a random quote for categories 0 to 2 and the first
        // favourite for category 4. favoriteIndex only matters for category 4.
        switch(this.category)
        {
            case 3:
                this.count = 6;
                this.category = 3;
                this.index = index;
                lines = loadLines(fileForCategory(this.category), this.index);
                break;

            // With no favourites the screen turns into message 4 of the message category.
            case 4:
                if(favorites.isEmpty() || favorites.size() == 0)
                {
                    this.category = 3;
                    this.count = 5;
                    this.index = 4;
                    lines = loadLines(fileForCategory(this.category), this.index);
                } else
                if(index == -99)
                {
                    this.favoriteIndex = 0;
                    favoriteCategory = favorites.getCategory(this.favoriteIndex);
                    this.index = favorites.getIndex(this.favoriteIndex);
                    lines = loadLines(fileForCategory(favoriteCategory), this.index);
                } else
                {
                    // Wraps the position from the step keys: with 3 favourites, -1 becomes 2 and 3
                    // becomes 0, while 0 to 2 are left as they are.
                    if(favoriteIndex < 0)
                        favoriteIndex += favorites.size();
                    if(favoriteIndex >= favorites.size() - 1)
                        favoriteIndex %= favorites.size();
                    this.favoriteIndex = favoriteIndex;
                    favoriteCategory = favorites.getCategory(this.favoriteIndex);
                    this.index = favorites.getIndex(this.favoriteIndex);
                    lines = loadLines(fileForCategory(favoriteCategory), this.index);
                }
                break;

            default:
                switch(index)
                {
                case -99: 
                    this.index = TextUtils.randomInt(this.count);
                    break;

                default:
                    this.index = index;
                    // Wraps steps past either end: with count 50, -1 becomes 49 and 50 becomes 0.
                    if(this.index < 0)
                        this.index += this.count;
                    else
                        this.index %= this.count;
                    break;
                }
                lines = loadLines(fileForCategory(category), this.index);
                break;
        }
        setKeyListener(this);
    }

    public void update(int delta)
    {
        // After 18 calls the timer stops; the last phase set is 18 % 2 = 0, so the arrows stay
        // visible, and Game.setRunning(false) is called on every later update until back resets
        // the timer or a new instance replaces this one.
        if(blinkTimer < 18)
        {
            blinkTimer++;
            blinkPhase = blinkTimer % 2;
        } else
        {
            Game.setRunning(false);
        }
    }

    public String getTitle()
    {
        // Left soft label: save for categories 0 to 2, delete for favourites, and for messages
        // only message 3 offers a way into favourites.
        switch(category)
        {
            default:
                return "SAVE AS FAVE";

            case 4:
                return "DELETE";

            case 3:
                if(index == 3)
                    return "FAVORITES";
                else
                    return "";
        }
    }

    public String getSubtitle()
    {
        return "BACK";
    }

    public final void onKey(int keyCode, Screen screen)
    {
        int action = KeyMapper.keyToAction(keyCode);
        switch(action)
        {
            // Scrolling rebuilds the screen with the same quote and the new delta; paintContent
            // clamps it, so repeated presses past an end are absorbed.
            case 0: // scroll up
                scrollDelta--;
                Game.getEngine().showQuoteList(category, index, scrollDelta, favoriteIndex);
                Game.getEngine().refresh();
                break;

            case 1: // scroll down
                scrollDelta++;
                Game.getEngine().showQuoteList(category, index, scrollDelta, favoriteIndex);
                Game.getEngine().refresh();
                break;

            case 2: // previous quote
                switch(category)
                {
                case 4:
                    // The constructor wraps the new position and reads the quote id from the
                    // store.
                    Game.getEngine().showQuoteList(4, index, 0, favoriteIndex - 1);
                    Game.getEngine().refresh();
                    Game.setRunning(true);
                    break;

                case 3: 
                    break;

                default:
                    // The constructor wraps index into 0 to count - 1, and scrolling restarts at
                    // 0.
                    index--;
                    Game.getEngine().showQuoteList(category, index, 0, 0);
                    Game.getEngine().refresh();
                    Game.setRunning(true);
                    break;
                }
                break;

            case 3: // next quote
                switch(category)
                {
                case 4:
                    Game.getEngine().showQuoteList(4, index, 0, favoriteIndex + 1);
                    Game.getEngine().refresh();
                    Game.setRunning(true);
                    break;

                case 3: 
                    break;

                default:
                    index++;
                    Game.getEngine().showQuoteList(category, index, 0, 0);
                    Game.getEngine().refresh();
                    Game.setRunning(true);
                    break;
                }
                break;

            case 5: // back
                blinkTimer = 0;
                switch(category)
                {
                // Back from a message: messages 4 and 1 go to the category menu, message 3 opens
                // favourites, and the rest return to the quote being saved unless a deletion set
                // the favourite cursor, which is cleared on the way into the favourites list.
                case 3: 
                    if(index == 4 || index == 1)
                    {
                        Game.getEngine().showCategoryMenu();
                        Game.getEngine().refresh();
                        Game.setRunning(true);
                        break;
                    }
                    if(index == 3)
                    {
                        Game.getEngine().showQuoteList(4, 0, 0, 0);
                        Game.getEngine().refresh();
                        break;
                    }
                    if(Game.getEngine().getFavoriteCursor() == 0)
                    {
                        Game.getEngine().showQuoteList(Game.getEngine().getPendingCategory(), Game.getEngine().getPendingIndex(), 0, 0);
                        Game.getEngine().refresh();
                    } else
                    {
                        Game.getEngine().setFavoriteCursor(0);
                        Game.getEngine().showQuoteList(4, 0, 0, 0);
                        Game.getEngine().refresh();
                    }
                    break;

                default:
                    Game.getEngine().showCategoryMenu();
                    Game.getEngine().refresh();
                    Game.setRunning(true);
                    break;
                }
                break;

            default:
                switch(category)
                {
                default:
                    // Remembered so back from the message screen can reopen this quote.
                    Game.getEngine().setPendingCategory(category);
                    Game.getEngine().setPendingIndex(index);
                    // Shows message 5 if already saved and message 2 if added. It shows message 3
                    // if add refuses because the store already holds 10 or cannot be written.
                    if(favorites.contains(category, index))
                        Game.getEngine().showQuoteList(3, 5, 0, 0);
                    else
                    if(favorites.add(category, index))
                        Game.getEngine().showQuoteList(3, 2, 0, 0);
                    else
                        Game.getEngine().showQuoteList(3, 3, 0, 0);
                    Game.getEngine().refresh();
                    break;

                case 4:
                    // A deletion shows message 0 and sets favoriteCursor so back returns to the
                    // list. A position past the end, or a store that cannot be written, shows
                    // message 1.
                    if(favorites.removeAt(favoriteIndex))
                    {
                        Game.getEngine().setFavoriteCursor(1);
                        Game.getEngine().showQuoteList(3, 0, 0, favoriteIndex);
                    } else
                    {
                        Game.getEngine().showQuoteList(3, 1, 0, favoriteIndex);
                    }
                    Game.getEngine().refresh();
                    break;

                case 3:
                    // Only message 3 reacts to select, opening favourites from the first entry;
                    // other messages just refresh the same screen.
                    if(index == 3)
                        Game.getEngine().showQuoteList(4, -99, 0, favoriteIndex);
                    Game.getEngine().refresh();
                    break;
                }
                break;
        }
    }

    public final void paintContent(Graphics g)
    {
        int lineCount = lines.length;
        int lastOffset = lineCount - 12;
        String pageLines[] = new String[12];
        StringBuffer sb = new StringBuffer();
        g.drawImage(QuoteList.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Up to 12 lines fit without scrolling; the first line is also drawn as a heading, in the
        // low style for messages.
        if(lineCount <=  12)
        {
            if (category != 3)
                TextUtils.drawText(lines[0], 24, 22, g);
            else
                TextUtils.drawTextLow(lines[0], 24, 22, g);
            TextUtils.drawLines(lines, 24, 25, g);
        } else
        {
            // Longer texts show a 12-line window whose start is clamped so the window ends at the
            // last line. With 15 lines, any delta of 3 or more becomes 3 and lines 3-14 are shown.
            // A start at or below 0 resets to 0. Each paint starts from the top, so a repaint
            // shows the same lines.
            scrollOffset = 0;
            pageSize = 12;
            if(pageSize + scrollDelta >= lineCount)
                scrollDelta = lastOffset;
            scrollOffset += scrollDelta;
            pageSize += scrollDelta;
            if(scrollOffset <= 0)
            {
                scrollDelta = 0;
                scrollOffset = 0;
            }
            TextUtils.drawText(lines[0], 24, 22, g);
            System.arraycopy(lines, scrollOffset, pageLines, 0, 12);
            TextUtils.drawLines(pageLines, 24, 25, g);
            // Scroll markers: at the top only the lower one is drawn, at the end only the upper
            // one, in between both. With 15 lines and delta 3, pageSize becomes 15, equal to the
            // line count, so only the upper one shows.
            if(scrollDelta == 0)
                TextUtils.drawText("}", 88, 184, g);
            else
            if(scrollDelta > 0)
                if(pageSize >= lineCount)
                {
                    TextUtils.drawText("{", 88, 9, g);
                } else
                {
                    TextUtils.drawText("{", 88, 9, g);
                    TextUtils.drawText("}", 88, 184, g);
                }
        }
        TextUtils.drawText(categoryNames[category], 8, 0, g);
        // Counter and arrows: quote categories show index + 1 over count, e.g. 1/50, favourites
        // show position + 1 over the store size, and messages show neither.
        switch(category)
        {
        default:
            if(blinkPhase == 0)
            {
                TextUtils.drawText("<", 131, 0, g);
                TextUtils.drawText(">", 166, 0, g);
            }
            sb.append(index + 1).append('/').append(count);
            TextUtils.drawText(sb.toString(), 137, 0, g);
            break;

        case 4:
            sb.append(favoriteIndex + 1).append('/').append(favorites.size());
            TextUtils.drawText(sb.toString(), 137, 0, g);
            if(blinkPhase == 0)
            {
                TextUtils.drawText("<", 131, 0, g);
                TextUtils.drawText(">", 166, 0, g);
            }
            break;

        case 3:
            break;
        }
    }

    /**
     * Categories 0 to 2 have their own quote files; the message category 3 and any other value
     * read the error file, so message numbers are entries in it.
     */
    private String fileForCategory(int category)
    {
        switch (category)
        {
            case 0: return "/cartoons.txtUTF";

            case 1: return "/oldiesandgoldies.txtUTF";

            case 2: return "/sitcoms.txtUTF";

            default: return "/error.txtUTF";
        }
    }

    /**
     * Each entry is a length-prefixed modified UTF-8 string as written by DataOutput.writeUTF, so
     * reaching entry n reads n + 1 strings and keeps the last; entry 0 is the first. The line
     * count is the number of newlines, so "A\nB\n" splits into two lines.
     */
    private String[] loadLines(String file, int entry)
    {
        String text = "";
        int lineCount = 0;
        
        try
        {
            DataInputStream inputStream =  new DataInputStream(getClass().getResourceAsStream(file));
            for (int j = 0; j <= entry; j++)
                text = inputStream.readUTF();

            inputStream.close();
        }
        
        catch (Exception ex)
        {
            System.out.println("Something is wrong, please check:" + ex.toString());
            ex.printStackTrace();
        }

        for (int i = 0; i < text.length(); i++)
            if (text.charAt(i) == '\n')
                lineCount++;
        return splitLines(text, lineCount);
    }

    /**
     * Produces exactly count entries, and the last one takes the whole remainder, trimmed.
     * substring(end + 1) drops only the newline, so an empty line stays an empty entry. For
     * example, "A\n\nB\n" gives {"A", "", "B"}.
     */
    private String[] splitLines(String text, int count)
    {
        String rest = text;
        String[] result = new String[count];        
        int last = count - 1;
        int k = 0;
        do
        {
            if (k == last)
            {
                result[k] = rest.trim();
                k++;
            } 
            else
            {
                int end = rest.indexOf('\n');
                result[k] = rest.substring(0, end);
                rest = rest.substring(end + 1);
                k++;
            }
        } while(k < count);

        return result;
    }
}
