package com.wang.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Tools {
	/** {width, height} of the display in pixels. */
	public static int[] getScreenSize(WindowManager wm) {
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** Decodes the resource at its own pixel size, whatever the screen density. */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, opt);
	}

	public static Bitmap resizeImage(Bitmap bitmap, float w, float h) {
		return Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, true);
	}
}
