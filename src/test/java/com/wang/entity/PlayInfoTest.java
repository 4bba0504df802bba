/*
 * Checks PlayInfo's saved string round trip, its once-a-day reward by date, and its level
 * thresholds of level times 1000.
 */
package com.wang.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayInfoTest {
	@Test
	public void savedDataIsReadBack() {
		PlayInfo p = new PlayInfo("");
		assertEquals(1000, p.myChipAmount);
		p.myChipAmount = 1234;
		// Of the 1500, 1000 lifts level 1 to 2 and leaves 500 of 2000, which is 25%; the reward
		// becomes 500 * 2.
		p.addExperience(1500);
		PlayInfo q = new PlayInfo(p.getData());
		assertEquals(1234, q.myChipAmount);
		assertEquals(2, q.level);
		assertEquals(25, q.percentage);
		assertEquals(1000, q.rewardMoney);
	}

	@Test
	public void rewardIsDueOncePerDay() {
		PlayInfo p = new PlayInfo("");
		// An empty saved date never equals today's formatted date.
		p.setDateReward("");
		assertTrue(p.isDateReward);
		p.setDateReward(p.getdate());
		assertFalse(p.isDateReward);
		p.setDateReward("2000-01-01");
		assertTrue(p.isDateReward);
	}

	@Test
	public void aLevelNeedsLevelTimesThousand() {
		PlayInfo p = new PlayInfo("");
		p.addExperience(999);
		assertEquals(1, p.level);
		// The integer division 999 * 100 / 1000 gives 99.
		assertEquals(99, p.percentage);
		p.addExperience(1);
		assertEquals(2, p.level);
		assertEquals(0, p.percentage);
		p.addExperience(5000);// 2000 to level 3, 3000 to level 4
		assertEquals(4, p.level);
		assertEquals(2000, p.rewardMoney);
	}
}
