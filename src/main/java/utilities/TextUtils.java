/*
 * Draws text with a bitmap font cut from /font.png, and adds small image-loading and random-number
 * helpers. Each character is looked up in glyphMetrics for its source rectangle and width.
 * drawGlyphs then clips the canvas to that glyph's cell at the pen position, draws the whole font
 * image offset so only the glyph shows, and advances the pen. The three styles read the same
 * rectangle from bands 0, 18 and 36 pixels further down the image. measureText sums the same
 * advances, and the right-aligned helpers subtract that sum from x.
 */
package utilities;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextUtils
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//                                                  - DATOS -
	//
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final Random random = new Random();
	/**
	 * Loaded during class initialization, so if the image cannot be read, the first use of
	 * TextUtils fails with an error.
	 */
	private static final Image fontImage = TextUtils.loadImage("/font.png");

	/**
	 * Reduces a random int modulo max; a max of 0 throws ArithmeticException.
	 */
	public static final int randomInt(int max)
	{
		return Math.abs(random.nextInt()) % max;
	}

	public static final Image loadImage(String path)
	{
		try
		{
			return Image.createImage(path);
		}
		catch (IOException ex)
		{
			System.out.println(ex.getMessage());
		}

		// Reached only after an IOException: the message is printed, then an exception naming the
		// path is thrown, so this method returns an image or throws.
		throw new RuntimeException("Utilities.loadImage() " + path);
	}

	public static void drawLines(String[] lines, int x, int y, Graphics g)
	{
		// Starts at index 1 and draws each line in the low style 8 px below the previous one; with
		// y 20, lines[1] goes at 28 and lines[2] at 36.
		for (int i = 1; i < lines.length; ++i)
		{
			drawTextLow(lines[i], x, y + 8 * i, g);
		}
	}

	public static void drawTextRight(String text, int x, int y, Graphics g)
	{
		// For "AB" the measured width is (6 - 1) + (6 - 1) = 10, so at x 168 drawing starts at 158
		// and the last glyph's final column lands on 168.
		drawTextTop(text, x - measureText(text, -1), y, g);
	}

	public static void drawTextRightLow(String text, int x, int y, Graphics g)
	{
		drawTextLow(text, x - measureText(text, -1), y, g);
	}

	/**
	 * The plain, Top and Low variants all pass spacing -1, so each glyph's cell overlaps the next
	 * one by one column.
	 */
	public static void drawText(String text, int x, int y, Graphics g)
	{
		drawSpacedText(text, x, y, -1, g);
	}

	public static void drawTextTop(String text, int x, int y, Graphics g)
	{
		drawSpacedTextTop(text, x, y, -1, g);
	}

	public static void drawTextLow(String text, int x, int y, Graphics g)
	{
		drawSpacedTextLow(text, x, y, -1, g);
	}

	public static final void drawSpacedTextTop(String text, int x, int y, int spacing, Graphics g)
	{
		drawGlyphs(text, x, y, spacing, 0, g);
	}

	public static final void drawSpacedText(String text, int x, int y, int spacing, Graphics g)
	{
		drawGlyphs(text, x, y, spacing, 18, g);
	}

	public static final void drawSpacedTextLow(String text, int x, int y, int spacing, Graphics g)
	{
		drawGlyphs(text, x, y, spacing, 36, g);
	}

	public static final void drawGlyphs(String text, int x, int y, int spacing, int styleOffset, Graphics g)
	{
		// The caller's clip is saved because each glyph replaces it with its own cell; it is
		// restored after the loop.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		int len = text.length();

		for (int i = 0; i < len; ++i)
		{
			// The cast keeps only the low 8 bits, so codes 128 to 255 arrive as negative bytes,
			// which is why glyphMetrics has negative cases.
			byte character = (byte) text.charAt(i);
			int[] metrics = glyphMetrics(character);

			// metrics[0] is -1 for characters with no glyph, such as the space; they draw nothing
			// but still move the pen.
			if (metrics[0] >= 0)
			{
				// The clip is the destination cell, width by height, so only this glyph's part of
				// the image shows.
				g.setClip(x, y, metrics[2], metrics[3]);
				// For 'B' (source x 6) at x = 10, the image goes to x 4 so column 6 falls at 10.
				g.drawImage(fontImage, x - metrics[0], y - (metrics[1] + styleOffset), Graphics.TOP | Graphics.LEFT);
			}

			// A space advances 4 + -1 = 3 px; 'A' advances 6 - 1 = 5 px.
			x += metrics[2] + spacing;
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}

	/**
	 * Uses the same advance as drawGlyphs, including the spacing after the last character, so the
	 * result is where the pen ends. Empty text gives 0.
	 */
	public static final int measureText(String text, int spacing)
	{
		int pixels = 0;
		int len = text.length();

		for (int i = 0; i < len; ++i)
		{
			byte character = (byte) text.charAt(i);
			int[] metrics = glyphMetrics(character);
			pixels += metrics[2] + spacing;
		}

		return pixels;
	}

	/**
	 * Returns a new array per call: source x, source y, width and height in the font image.
	 * Characters not listed keep the default, a 4 px blank that is never drawn.
	 */
	private static final int[] glyphMetrics(byte ch)
	{
		int[] metrics = new int[]
		{
			-1, -1, 4, -1
		};
		// Digits and most punctuation sit on the row at y 9 and are 8 px high; capital letters sit
		// on row 0. Lowercase letters are not listed, so they fall to the blank default.
		int def_y = 9;
		int def_h = 8;
		int def_w = 5;

		// Cases are character codes: 33 is '!', 48 to 57 are the digits and 65 to 90 are 'A' to
		// 'Z'.
		switch (ch)
		{
			case 33:
				metrics[0] = 71;
				metrics[1] = def_y;
				metrics[2] = 3;
				metrics[3] = def_h + 1;
				break;
			case 34:
				metrics[0] = 109;
				metrics[1] = def_y;
				metrics[2] = def_w;
				metrics[3] = def_h;
				break;
			case 35:
				metrics[0] = 114;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h;
				break;
			case 36:
				metrics[0] = 95;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h + 2;
				break;
			case 37:
				metrics[0] = 121;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h;
				break;
			case 38:
				metrics[0] = 141;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h;
				break;
			case 39:
				metrics[0] = 175;
				metrics[1] = def_y;
				metrics[2] = 3;
				metrics[3] = def_h;
				break;
			case 40:
				metrics[0] = 128;
				// Parentheses and square brackets start one pixel higher and are two pixels
				// taller, covering y 8 to 17.
				metrics[1] = def_y - 1;
				metrics[2] = 4;
				metrics[3] = def_h + 2;
				break;
			case 41:
				metrics[0] = 132;
				metrics[1] = def_y - 1;
				metrics[2] = 4;
				metrics[3] = def_h + 2;
				break;
			case 42:
				metrics[0] = 102;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h;
				break;
			case 43:
				metrics[0] = 169;
				// '+' is read from the capital-letter row at y 0 rather than the row at y 9.
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 44:
				metrics[0] = 62;
				metrics[1] = def_y;
				metrics[2] = 4;
				metrics[3] = def_h;
				break;
			case 45:
				metrics[0] = 178;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 46:
				metrics[0] = 59;
				metrics[1] = def_y;
				metrics[2] = 3;
				metrics[3] = def_h;
				break;
			case 47:
				metrics[0] = 66;
				metrics[1] = def_y;
				metrics[2] = def_w;
				metrics[3] = def_h;
				break;
			case 48:
				metrics[0] = 0;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 49:
				metrics[0] = 6;
				metrics[1] = def_y;
				metrics[2] = def_w;
				metrics[3] = def_h;
				break;
			case 50:
				metrics[0] = 11;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 51:
				metrics[0] = 17;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 52:
				metrics[0] = 23;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 53:
				metrics[0] = 29;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 54:
				metrics[0] = 35;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 55:
				metrics[0] = 41;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 56:
				metrics[0] = 47;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 57:
				metrics[0] = 53;
				metrics[1] = def_y;
				metrics[2] = 6;
				metrics[3] = def_h;
				break;
			case 58:
				metrics[0] = 172;
				metrics[1] = def_y;
				metrics[2] = 3;
				metrics[3] = def_h;
				break;
			case 60:
				metrics[0] = 148;
				metrics[1] = def_y;
				metrics[2] = def_w;
				metrics[3] = def_h;
				break;
			case 61:
				metrics[0] = 136;
				metrics[1] = def_y;
				metrics[2] = def_w;
				metrics[3] = def_h;
				break;
			case 62:
				metrics[0] = 153;
				metrics[1] = def_y;
				metrics[2] = def_w;
				metrics[3] = def_h;
				break;
			case 63:
				metrics[0] = 74;
				metrics[1] = def_y - 1;
				metrics[2] = 6;
				metrics[3] = def_h + 1;
				break;
			case 64:
				metrics[0] = 80;
				metrics[1] = def_y - 1;
				metrics[2] = 7;
				metrics[3] = def_h + 2;
				break;
			// Row 0 is packed: each capital starts where the previous one ends, so 'I' at x 48
			// with width 3 puts 'J' at 51, and 'A' gives {0, 0, 6, 8}.
			case 65:
				metrics[0] = 0;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 66:
				metrics[0] = 6;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 67:
				metrics[0] = 12;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 68:
				metrics[0] = 18;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 69:
				metrics[0] = 24;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 70:
				metrics[0] = 30;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 71:
				metrics[0] = 36;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 72:
				metrics[0] = 42;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 73:
				metrics[0] = 48;
				metrics[1] = 0;
				metrics[2] = 3;
				metrics[3] = 8;
				break;
			case 74:
				metrics[0] = 51;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 75:
				metrics[0] = 57;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 76:
				metrics[0] = 63;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 77:
				metrics[0] = 69;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 78:
				metrics[0] = 75;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 79:
				metrics[0] = 81;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 80:
				metrics[0] = 87;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 81:
				metrics[0] = 93;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 82:
				metrics[0] = 99;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 83:
				metrics[0] = 105;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 84:
				metrics[0] = 111;
				metrics[1] = 0;
				metrics[2] = 5;
				metrics[3] = 8;
				break;
			case 85:
				metrics[0] = 116;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 86:
				metrics[0] = 122;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 87:
				metrics[0] = 128;
				metrics[1] = 0;
				metrics[2] = 7;
				metrics[3] = 8;
				break;
			case 88:
				metrics[0] = 135;
				metrics[1] = 0;
				metrics[2] = 5;
				metrics[3] = 8;
				break;
			case 89:
				metrics[0] = 140;
				metrics[1] = 0;
				metrics[2] = 5;
				metrics[3] = 8;
				break;
			case 90:
				metrics[0] = 145;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case 91:
				metrics[0] = 87;
				metrics[1] = def_y - 1;
				metrics[2] = 4;
				metrics[3] = def_h + 2;
				break;
			case 93:
				metrics[0] = 91;
				metrics[1] = def_y - 1;
				metrics[2] = 4;
				metrics[3] = def_h + 2;
				break;
			case 123:
				metrics[0] = 158;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h;
				break;
			case 125:
				metrics[0] = 165;
				metrics[1] = def_y;
				metrics[2] = 7;
				metrics[3] = def_h;
				break;
			// These negative codes come from characters above 127 after the byte cast; their
			// glyphs continue row 0 after 'Z', which ends at x 151.
			case -60:
				metrics[0] = 157;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case -59:
				metrics[0] = 151;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
			case -42:
				metrics[0] = 163;
				metrics[1] = 0;
				metrics[2] = 6;
				metrics[3] = 8;
				break;
		}

		// Returning a fresh array means callers can read it without it changing under them between
		// characters.
		return metrics;
	}
}
