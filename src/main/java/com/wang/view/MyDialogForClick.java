package com.wang.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import game.casino.poker.blackjack.R;

/**
 * Every wired button reports its clicks to this dialog's own onClick.
 */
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
		// Each branch needs its ids to be present in that layout, since a missing id makes
		// findViewById return null and the call throw. Layouts not listed are shown with no
		// buttons wired.
		if (resID == R.layout.nomoney) {
			Button btn = (Button) findViewById(R.id.getmoneybtn);
			btn.setOnClickListener(this);
		} else if (resID == R.layout.setting) {
			Button btn = (Button) findViewById(R.id.setclose);
			btn.setOnClickListener(this);
			Button btn1 = (Button) findViewById(R.id.setmusic);
			btn1.setOnClickListener(this);
			Button btn2 = (Button) findViewById(R.id.setsound);
			btn2.setOnClickListener(this);
			Button btn3 = (Button) findViewById(R.id.sethelp);
			btn3.setOnClickListener(this);
		} else if (resID == R.layout.buychip) {
			// No Button cast is needed, because setOnClickListener is declared on View.
			findViewById(R.id.buychip0).setOnClickListener(this);
			findViewById(R.id.buychip1).setOnClickListener(this);
			findViewById(R.id.buychip2).setOnClickListener(this);
		} else if (resID == R.layout.dayreward) {
			((Button) findViewById(R.id.receive)).setOnClickListener(this);
		} else if (resID == R.layout.help) {
			((Button) findViewById(R.id.helpclose)).setOnClickListener(this);
		} else if (resID == R.layout.result) {
			((Button) findViewById(R.id.button1)).setOnClickListener(this);
			((Button) findViewById(R.id.button2)).setOnClickListener(this);
		} else if (resID == R.layout.exitview) {
			findViewById(R.id.sureexit).setOnClickListener(this);
			findViewById(R.id.canelexit).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
