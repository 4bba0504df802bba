package com.wang.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.wang.base.Digit;

/** The result of a one-hand round: win, lose or no-win, and under it the chips brought back. */
public class ResultShow {
	private Bitmap[] bitmaps;
	private int x, y, amount;
	private Digit digit;

	public ResultShow(Bitmap winBmp, Bitmap loseBmp, Bitmap nowinBmp, int x, int y, Digit digit) {
		bitmaps = new Bitmap[] { winBmp, loseBmp, nowinBmp };
		this.x = x;
		this.y = y;
		this.digit = digit;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** type 0 win, 1 lose, 2 no-win. */
	public void draw(Canvas canvas, int type) {
		Bitmap b = bitmaps[type];
		canvas.drawBitmap(b, x, y, null);
		String text = "$" + amount;
		digit.initPosition(x + (b.getWidth() - text.length() * digit.getCellWidth()) / 2, y
				+ b.getHeight());
		digit.drawSymbol(canvas, text, null);
	}
}
