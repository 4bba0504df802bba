package com.wang.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/** One card. */
public class Poker extends MoveEntity {
	private Bitmap bitmap;
	private int index;
	private boolean out;// has reached a target since its last initPosition
	private float scale = 1;// width drawn while it turns over

	public void initPoker(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		initPosition(x, y);
	}

	@Override
	public void initPosition(float x, float y) {
		super.initPosition(x, y);
		out = false;
		scale = 1;
	}

	@Override
	public boolean toMoving() {
		boolean moved = super.toMoving();
		if (scale < 1) {
			scale = Math.min(1, scale + 0.2f);
			return true;
		}
		if (!moved)
			out = true;
		return moved;
	}

	public boolean isOutCard() {
		return out;
	}

	/** Starts the turn-over: the face is drawn narrow and widens to full over a few steps. */
	public void setScale(boolean isScale, float x) {
		scale = isScale ? 0.2f : 1;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void draw(Canvas canvas) {
		float w = bitmap.getWidth() * scale;
		canvas.drawBitmap(bitmap, null, new RectF(x + (bitmap.getWidth() - w) / 2, y, x
				+ (bitmap.getWidth() + w) / 2, y + bitmap.getHeight()), null);
	}
}
