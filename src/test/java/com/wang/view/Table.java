package com.wang.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.wang.blackjack.GameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/** Starts the game as the start does and drives its card view: touches, frames, a known deck. */
@RunWith(RobolectricTestRunner.class)
public abstract class Table {
	ActivityController<GameActivity> controller;
	GameActivity activity;
	SheepCardView view;
	final Paint paint = new Paint();

	@Before
	public void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		view = activity.mSheepCardView;
	}

	/** The card of that rank (2 to 14) in diamonds; add 13 for spades. */
	static int c(int rank) {
		return rank - 1;
	}

	/** Stacks the deck: the next round deals these cards first, in this order. */
	void deck(final int... cards) {
		final ArrayList<Integer> left = new ArrayList<Integer>();
		for (int i = 1; i < 53; i++)
			left.add(i);
		view.random = new Random() {
			int k;

			@Override
			public int nextInt(int bound) {
				int j = k < cards.length ? left.indexOf(cards[k++]) : bound - 1;
				Collections.swap(left, bound - 1, j);
				return j;
			}
		};
	}

	/** What the draw thread does a frame, n times; then the main thread's posts run. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			Canvas canvas = new Canvas();// a legacy canvas keeps a note of each drawing
			view.updateScreen();
			view.onDraw(canvas, paint);
			if (view.isGetRewardChip)
				view.drawGetRewardChip(canvas, paint);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void frames() {
		frames(500);
	}

	void tap(float x, float y) {
		press(view, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	void chip(int i) {
		tap(view.mChips[i].getPosition_X() + 5, view.mChips[i].getPosition_Y() + 5);
	}

	void button(int i) {
		Point p = view.buttonPosition[i % 3];
		tap(p.x + 5, p.y + 5);
	}

	/** Bets 100, stacks the deck and deals; the cards land. */
	void deal(int... cards) {
		deck(cards);
		chip(3);
		button(0);
		frames();
	}

	/** A round lost by a bust: 16, then a king. */
	void bust() {
		deal(c(10), c(9), c(6), c(7), c(13));
		button(3);
		frames();
	}

	int balance() {
		return view.playInfo.myChipAmount;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
