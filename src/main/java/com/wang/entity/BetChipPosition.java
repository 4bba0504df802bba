package com.wang.entity;

/** The columns of the bet pile: 10, 20, 50, 100 and 500 side by side, centred on the table. */
public class BetChipPosition {
	private static final int[] AMOUNTS = { 10, 20, 50, 100, 500 };
	private int left, chipW;

	public BetChipPosition(int screenW, int screenH, int chipW, int chipH) {
		this.chipW = chipW;
		left = screenW / 2 - chipW * AMOUNTS.length / 2;
	}

	public int getX(int amount) {
		int i = 0;
		while (i < AMOUNTS.length - 1 && AMOUNTS[i] != amount)
			i++;
		return left + i * chipW;
	}
}
