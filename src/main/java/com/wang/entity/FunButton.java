package com.wang.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A button with three pictures: normal, pressed and disabled. */
public class FunButton {
	private Bitmap[] bitmaps;
	private int id, x, y, w, h;
	private boolean draw = true, pressed, enabled = true;

	public FunButton(Bitmap[] bitmaps, int id, int x, int y, int w, int h) {
		this.bitmaps = bitmaps.clone();
		this.id = id;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void setDraw(boolean draw) {
		this.draw = draw;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Whether the button is drawn, enabled and under the point. */
	public boolean isClick(float px, float py) {
		return draw && enabled && px >= x && px < x + w && py >= y && py < y + h;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (draw)
			canvas.drawBitmap(bitmaps[!enabled ? 2 : pressed ? 1 : 0], x, y, paint);
	}
}
