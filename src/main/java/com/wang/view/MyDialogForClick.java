/*
 * Displays a dialog whose content is the layout resource passed in, and wires its own click
 * handler to the buttons of that layout. onCreate compares the resource id against seven known
 * layouts (no money, settings, chip purchase, daily reward, help, result, exit confirmation) and
 * attaches the listener to that layout's buttons. Any other id still gets its content, but no
 * listeners.
 */
package com.wang.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import game.casino.poker.blackjack.R;

public class MyDialogForClick extends AlertDialog implements View.OnClickListener {
	public int resID;

	public MyDialogForClick(Context context, int resourceID) {
		super(context, R.style.dialog);
		resID = resourceID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(resID);
		setCanceledOnTouchOutside(false);// 使得点击dialog外部以外其他不会去掉dialog
		// The ids in each branch must exist in the matching layout, since a null from findViewById
		// would throw a NullPointerException when the listener is set.
		if (resID == R.layout.nomoney) {
			findViewById(R.id.getmoneybtn).setOnClickListener(this);
		} else if (resID == R.layout.setting) {
			findViewById(R.id.setclose).setOnClickListener(this);
			findViewById(R.id.setmusic).setOnClickListener(this);
			findViewById(R.id.setsound).setOnClickListener(this);
			findViewById(R.id.sethelp).setOnClickListener(this);
		} else if (resID == R.layout.buychip) {
			findViewById(R.id.buychip0).setOnClickListener(this);
			findViewById(R.id.buychip1).setOnClickListener(this);
			findViewById(R.id.buychip2).setOnClickListener(this);
		} else if (resID == R.layout.dayreward) {
			findViewById(R.id.receive).setOnClickListener(this);
		} else if (resID == R.layout.help) {
			findViewById(R.id.helpclose).setOnClickListener(this);
		} else if (resID == R.layout.result) {
			findViewById(R.id.button1).setOnClickListener(this);
			findViewById(R.id.button2).setOnClickListener(this);
		} else if (resID == R.layout.exitview) {
			findViewById(R.id.sureexit).setOnClickListener(this);
			findViewById(R.id.canelexit).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
