package com.wang.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The saved player: chips, level and the experience towards the next level, which needs level x
 * 1000; each finished round adds the chips staked in it.
 */
public class PlayInfo {
	public int myChipAmount = 1000;
	public int level = 1;
	public int percentage;// 0-99, progress to the next level
	public int rewardMoney;
	public boolean isDateReward;
	private int experience;
	private String date;

	/** Reads what getData gave; an empty string is a new player. */
	public PlayInfo(String data) {
		if (data.length() > 0) {
			String[] s = data.split(",");
			myChipAmount = Integer.parseInt(s[0]);
			level = Integer.parseInt(s[1]);
			experience = Integer.parseInt(s[2]);
		}
		addExperience(0);
	}

	public String getData() {
		return myChipAmount + "," + level + "," + experience;
	}

	public void addExperience(int chips) {
		experience += chips;
		while (experience >= level * 1000) {
			experience -= level * 1000;
			level++;
		}
		percentage = experience * 100 / (level * 1000);
		rewardMoney = 500 * level;
	}

	/** A reward is due when the saved date is not today; the date becomes today. */
	public void setDateReward(String savedDate) {
		date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		isDateReward = !date.equals(savedDate);
	}

	public String getdate() {
		return date;
	}
}
