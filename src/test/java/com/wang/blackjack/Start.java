package com.wang.blackjack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the game under Robolectric, its host, which gives the card view a surface that
 * draws into a bitmap; the draw thread draws the table for a moment and the picture is written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		final Bitmap table = Bitmap.createBitmap(GameActivity.mScreenWidth,
				GameActivity.mScreenHeight, Bitmap.Config.ARGB_8888);
		ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(table);
			}
		};
		activity.mSheepCardView.surfaceCreated(holder);
		Thread.sleep(2000);
		activity.mSheepCardView.surfaceDestroyed(holder);
		Thread.sleep(200);
		File file = new File("target/table.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			table.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The table's picture: " + file.getAbsolutePath());
	}
}
