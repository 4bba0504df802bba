/*
 * Shows a dialog themed with the dialog style, whose content is whatever layout resource the
 * constructor receives. When that layout is the settings screen, it registers itself as touch
 * listener on the close, music, sound and help buttons. It also picks the music and sound button
 * images from the static on/off flags in CardView, so those images show the state at creation
 * time.
 */
package com.wang.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import game.casino.poker.blackjack.R;

public class MyDialog extends AlertDialog implements View.OnTouchListener {

	public int resID;

	public MyDialog(Context context, int resourceID) {
		super(context, R.style.dialog);
		resID = resourceID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the findViewById calls below, which only search the inflated
		// content.
		setContentView(resID);
		setCanceledOnTouchOutside(false);//使得点击dialog外部以外其他不会去掉dialog
		if (resID == R.layout.setting) {
			findViewById(R.id.setclose).setOnTouchListener(this);
			Button btn1 = findViewById(R.id.setmusic);
			btn1.setOnTouchListener(this);
			if (CardView.musicOn) {
				btn1.setBackgroundResource(R.drawable.music3);
			} else {
				btn1.setBackgroundResource(R.drawable.music);
			}
			Button btn2 = findViewById(R.id.setsound);
			btn2.setOnTouchListener(this);
			if (CardView.soundOn) {
				btn2.setBackgroundResource(R.drawable.sound3);
			} else {
				btn2.setBackgroundResource(R.drawable.sound);
			}
			findViewById(R.id.sethelp).setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves each touch unconsumed, so the views' own default touch and click
		// handling still runs.
		return false;
	}

}
