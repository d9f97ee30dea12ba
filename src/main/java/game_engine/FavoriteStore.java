/*
 * Keeps up to ten favourite quotes as parallel category and quote id arrays in insertion order,
 * persisted in a MIDP record store. The constructor loads the saved list, and each add or removeAt
 * changes the arrays first and then calls save, which rewrites the whole store; the boolean they
 * return is save's result. closeStore is shared by save and load.
 */
package game_engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class FavoriteStore 
{
    private int[] mCategoryId;
    private int[] mQuoteId;
    /**
     * Number of live entries; slots at mCount and beyond hold no favourite.
     */
    private int mCount = 0;

    public FavoriteStore()
    {
        mCategoryId = new int[10];
        mQuoteId = new int[10];
        load();
    }

    /**
     * Linear scan over the live entries; true when at least one pair matches.
     */
    public boolean contains(int catId, int quoteId)
    {
        int j = 0;
        for (int i = 0; i < mCount; i++)
            if (mCategoryId[i] == catId && mQuoteId[i] == quoteId)
                j++;

        return j != 0;
    }

    public int size()
    {
        return mCount;
    }

    public boolean isFull()
    {
        return mCount == 10;
    }

    public boolean isEmpty()
    {
        return mCount == 0;
    }

    /**
     * Valid positions are 0 to mCount - 1; a position at or past mCount throws a RuntimeException.
     */
    public int getCategory(int i)
    {
        if (i >= mCount)
            throw new RuntimeException("Pundhuve!");
        else
            return mCategoryId[i];
    }

    public int getIndex(int i)
    {
        if (i >= mCount)
            throw new RuntimeException("Pundhuve!");
        else
            return mQuoteId[i];
    }

    /**
     * Shifts later entries down one slot to keep the order, so removing position 1 of [a, b, c]
     * leaves [a, c]. A position at or past mCount returns false without saving. When save fails,
     * the entry is already gone from memory.
     */
    public boolean removeAt(int i)
    {
        if(i >= mCount)
            return false;
        for(int j = i + 1; j < mCount; j++)
        {
            mCategoryId[j - 1] = mCategoryId[j];
            mQuoteId[j - 1] = mQuoteId[j];
        }

        mCount--;
        return save();
    }

    /**
     * Does not check for duplicates; QuoteList tests contains before calling. When full it returns
     * false with nothing changed; when save fails the new entry stays in memory.
     */
    public boolean add(int catId, int quoteId)
    {
        if(isFull())
            return false;
        mCategoryId[mCount] = catId;
        mQuoteId[mCount] = quoteId;
        mCount++;
        return save();
    }

    /**
     * Replaces the whole store with one record of two bytes per favourite, category then quote.
     * DataOutputStream.write keeps only the low 8 bits, so ids must be 0-255. If deleting the old
     * store fails with anything but not-found, nothing is written. Returns whether the record was
     * written.
     */
    private boolean save()
    {
        RecordStore rs = null;
        try
        {
            RecordStore.deleteRecordStore("favoriteRecordStore1");
        }
        catch(RecordStoreNotFoundException ex)
        {
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
            return false;
        }
        try
        {
            ByteArrayOutputStream byteaos = new ByteArrayOutputStream(2 * mCount);
            DataOutputStream dos = new DataOutputStream(byteaos);
            for(int i = 0; i < mCount; i++)
            {
                dos.write(mCategoryId[i]);
                dos.write(mQuoteId[i]);
            }

            byte data[] = byteaos.toByteArray();
            rs = RecordStore.openRecordStore("favoriteRecordStore1", true);
            rs.addRecord(data, 0, data.length);
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
            return false;
        } 
        finally
        {
            if(rs != null)
                closeStore(rs);
        }
        return true;
    }

    private void load()
    {
        RecordStore rs = null;
        RecordEnumeration recenum = null;
        byte data[] = null;
        try
        {
            // Opened without create, so on first run the not-found branch leaves the list empty.
            rs = RecordStore.openRecordStore("favoriteRecordStore1", false);
            recenum = rs.enumerateRecords(null, null, false);
            recenum.numRecords();
            // Only the first record is read; save keeps the store at a single record. Each pair of
            // bytes is one entry, so a 6-byte record gives 3 favourites, and read returns each
            // byte as 0 to 255.
            data = recenum.nextRecord();
            ByteArrayInputStream bytein = new ByteArrayInputStream(data);
            DataInputStream dat = new DataInputStream(bytein);
            mCount = data.length / 2;
            for(int i = 0; i < mCount; i++)
            {
                mCategoryId[i] = dat.read();
                mQuoteId[i] = dat.read();
            }

        }
        catch(RecordStoreNotFoundException e)
        {
            System.out.println("rs not found " + e.toString());
            return;
        }
        catch(Exception ex)
        {
            System.out.println("error " + ex.toString());
            return;
        } 
        finally
        {
            if(rs != null)
                closeStore(rs);
            if(recenum != null)
                recenum.destroy();
        }
    }

    // closes the store until it reports that it is no longer open
    private static void closeStore(RecordStore rs)
    {
        // MIDP counts opens per store, and it is only closed when every open has been matched by a
        // close; once closed, another close throws RecordStoreNotOpenException and ends the loop.
        do
            try
            {
                rs.closeRecordStore();
            }
            catch(RecordStoreNotOpenException ex)
            {
                return;
            }
            catch(Exception ex)
            {
                System.out.println(ex.toString());
                return;
            }
        while(true);
    }
}
