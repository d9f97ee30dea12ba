/*
 * Checks TextUtils.measureText. The expected values show that it sums glyph widths and adds the
 * second argument once per glyph as spacing.
 */
package utilities;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import midlet.Phone;

/** TextUtils loads its font through MicroEmulator, so the phone is started first. */
public class TextUtilsTest
{
    @BeforeClass
    public static void startPhone()
    {
        Phone.start();
    }

    @Test
    public void measuresGlyphWidthsPlusSpacing()
    {
        assertEquals(10, TextUtils.measureText("AB", -1));
        // "I I" sums widths 3, 4 and 3, each less one for the spacing of -1.
        assertEquals((3 - 1) + (4 - 1) + (3 - 1), TextUtils.measureText("I I", -1));
        assertEquals(6 + 4, TextUtils.measureText("A~", 0));
        // The test expects Ł to measure the same as A.
        assertEquals(TextUtils.measureText("A", 0), TextUtils.measureText("\u0141", 0));
        assertEquals(0, TextUtils.measureText("", -1));
    }
}
