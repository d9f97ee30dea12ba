/*
 * Checks KeyMapper.keyToAction against pairs of key code and expected action, where -1 means the
 * key has no action.
 */
package gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyMapperTest
{
    @Test
    public void mapsArrowsSoftKeysAndDigitsToActions()
    {
        // Each arrow code from Phone (-1 to -4) shares an action with a digit code, and SELECT and
        // the left soft key share action 4.
        int[][] table =
        {
            {-1, 0}, {50, 0}, {-2, 1}, {56, 1}, {-3, 2}, {52, 2}, {-4, 3}, {54, 3},
            {-5, 4}, {-6, 4}, {53, 4}, {49, 4}, {-7, 5}, {51, 5},
            {55, -1}, {48, -1}, {-8, -1}, {0, -1}
        };
        for (int i = 0; i < table.length; i++)
            assertEquals("key " + table[i][0], table[i][1], KeyMapper.keyToAction(table[i][0]));
    }
}
