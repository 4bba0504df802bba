/*
 * Draws short strings of digits and a few symbols from one strip bitmap, taking for each character
 * the equal-width cell at its position in SYMBOLS. A caller either places the text with
 * initPosition, or places a background with setbgPositon so that drawSymbol draws the background
 * first and centres the text on it. drawSymbol then draws each known character cell by cell,
 * moving right one cell width each time. The copy constructor shares the other Digit's bitmaps and
 * cell size but not its positions.
 */
package com.wang.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws a text from a strip of equal cells standing for "0123456789$:%" in that order; a
 * character the strip lacks is skipped.
 */
public class Digit {
	/**
	 * Cell n of the strip holds character n of this string, so "$" is cell 10, ":" is cell 11 and
	 * "%" is cell 12.
	 */
	private static final String SYMBOLS = "0123456789$:%";
	private Bitmap bitmap, bgBitmap;
	private int cellWidth, cellHeight;
	private float x, y, bgX, bgY;

	public Digit(Bitmap bitmap, Bitmap bgBitmap, int cellWidth, int cellHeight) {
		this.bitmap = bitmap;
		this.bgBitmap = bgBitmap;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	public Digit(Digit digit) {
		this(digit.bitmap, digit.bgBitmap, digit.cellWidth, digit.cellHeight);
	}

	public void initPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Places the background; the text is then centred on it. */
	public void setbgPositon(float x, float y) {
		bgX = x;
		bgY = y;
	}

	public void drawSymbol(Canvas canvas, String text, Paint paint) {
		float left = x, top = y;
		if (bgBitmap != null) {
			canvas.drawBitmap(bgBitmap, bgX, bgY, paint);
			// Centring counts every character of text, including any that are skipped later. For
			// example, a 200-wide background with 3 cells of 40 gives left = bgX + 40.
			left = bgX + (bgBitmap.getWidth() - text.length() * cellWidth) / 2f;
			top = bgY + (bgBitmap.getHeight() - cellHeight) / 2f;
		}
		for (int i = 0; i < text.length(); i++) {
			int n = SYMBOLS.indexOf(text.charAt(i));
			// Unknown characters, and cells that would pass the strip's right edge, are skipped
			// without moving left.
			if (n < 0 || (n + 1) * cellWidth > bitmap.getWidth())
				continue;
			// Copies cell n from the strip's top row to a same-sized rectangle, so the glyph is
			// not scaled.
			canvas.drawBitmap(bitmap, new Rect(n * cellWidth, 0, (n + 1) * cellWidth, cellHeight),
					new RectF(left, top, left + cellWidth, top + cellHeight), paint);
			left += cellWidth;
		}
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}
}
