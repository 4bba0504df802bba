package com.wang.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.base.Digit;

/**
 * The reward chip: it drops from above the table to its centre showing its amount, stays there a
 * moment, then is no longer live.
 */
public class GetRewardChip extends Chip {
	private static final int STAY_FRAMES = 25;
	private float startX, startY;
	private int stay;
	private Digit digit;

	public void init(Bitmap bitmap, int x, int y) {
		initChip(new Bitmap[] { bitmap }, x, y, bitmap.getWidth());
		startX = x;
		startY = y;
	}

	public void setDigit(Digit digit) {
		this.digit = digit;
	}

	/** Sets the amount and starts the drop again. */
	@Override
	public void setAmount(int amount) {
		super.setAmount(amount);
		x = startX;
		y = startY;
		stay = STAY_FRAMES;
	}

	@Override
	public boolean toMoving() {
		if (super.toMoving())
			return true;
		if (stay > 0)
			stay--;
		return false;
	}

	public boolean isLive() {
		return stay > 0;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		String text = "" + getAmount();
		digit.initPosition(x + (bitmaps[0].getWidth() - text.length() * digit.getCellWidth()) / 2,
				y + (bitmaps[0].getHeight() - digit.getCellHeight()) / 2);
		digit.drawSymbol(canvas, text, paint);
	}
}
