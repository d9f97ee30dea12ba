/*
 * Checks that FavoriteStore holds at most ten entries and how removing an entry reorders the ones
 * left. Each test starts from an emptied store.
 */
package game_engine;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import midlet.Phone;

/** The store runs on MicroEmulator's record store, so the phone is started first. */
public class FavoriteStoreTest
{
    private FavoriteStore store;

    /**
     * Entries persist in the record store from one test to the next, so entry 0 is removed until
     * removeAt reports false, which leaves the store empty.
     */
    @Before
    public void emptyStore()
    {
        Phone.start();
        store = new FavoriteStore();
        while (store.removeAt(0))
            ;
    }

    @Test
    public void holdsTenThenRefuses()
    {
        // i % 3 cycles through categories 0, 1 and 2 while the index grows, so none of the ten
        // pairs repeats.
        for (int i = 0; i < 10; i++)
            assertTrue(store.add(i % 3, i));
        assertTrue(store.isFull());
        assertFalse(store.add(2, 49));
        assertEquals(10, store.size());
        assertFalse(store.contains(2, 49));
    }

    @Test
    public void removalKeepsOrderAndRefusesPastTheEnd()
    {
        store.add(0, 1);
        store.add(1, 2);
        store.add(2, 3);
        // Removing row 1 of three moves (2, 3) down to row 1, which makes row 2 past the end.
        assertTrue(store.removeAt(1));
        assertEquals(0, store.getCategory(0));
        assertEquals(1, store.getIndex(0));
        assertEquals(2, store.getCategory(1));
        assertEquals(3, store.getIndex(1));
        assertFalse(store.contains(1, 2));
        assertFalse(store.removeAt(2));
        assertEquals(2, store.size());
    }
}
