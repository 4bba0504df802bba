/*
 * A chip picture that moves like any MoveEntity and carries a chip amount. It draws bitmaps[1]
 * while pressed and bitmaps[0] otherwise, and while show is false it is neither drawn nor hit by
 * touches.
 */
package com.wang.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A chip with two pictures, normal and pressed. */
public class Chip extends MoveEntity {
	protected Bitmap[] bitmaps;
	private int amount, width;
	private boolean show = true, pressed;

	public Chip() {
		// With buffer on, each step in toMoving is max(1, min(stepLength, distance / 3)), so the
		// chip slows as it nears its target.
		buffer = true;
	}

	/** A copy of the chip, at its place. */
	public Chip(Chip chip) {
		this();
		// The copy takes position, pictures, width, amount and step length; pressed starts false
		// and show starts true.
		initChip(chip.bitmaps, (int) chip.x, (int) chip.y, chip.width);
		amount = chip.amount;
		stepLength = chip.stepLength;
	}

	public void initChip(Bitmap[] bitmaps, int x, int y, int width) {
		// The array is cloned, so later changes to the caller's array do not reach this chip; the
		// bitmaps themselves are shared.
		this.bitmaps = bitmaps.clone();
		this.width = width;
		initPosition(x, y);
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isShow() {
		return show;
	}

	public void setBuffer(boolean buffer) {
		this.buffer = buffer;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	/** Whether a shown chip is under the point. */
	public boolean isClick(float px, float py) {
		// The hit area is a width-by-width square.
		return show && px >= x && px < x + width && py >= y && py < y + width;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (show)
			canvas.drawBitmap(bitmaps[pressed ? 1 : 0], x, y, paint);
	}
}
