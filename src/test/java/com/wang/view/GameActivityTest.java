/*
 * Checks the game screen from the player's side: the first-start daily reward, the settings
 * switches and help, the back key's exit dialog, the volume keys and saving across a restart. It
 * uses view, activity, controller and the helper methods inherited from Table.
 */
package com.wang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.wang.blackjack.GameActivity;
import com.wang.entity.PlayInfo;

import game.casino.poker.blackjack.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameActivityTest extends Table {
	@Test
	public void firstStartGivesTheDailyReward() {
		Dialog reward = dialog();
		reward.findViewById(R.id.receive).performClick();
		assertFalse(reward.isShowing());
		frames();
		// The starting 1000 plus a level-1 reward of 500 * 1 gives 1500.
		assertEquals(1500, balance());
		assertFalse(view.playInfo.isDateReward);
	}

	@Test
	public void settingsSwitchMusicAndSoundAndOpenTheHelp() {
		// musicOn is static and shared between tests, so it is set here; one frame then starts the
		// back loop.
		CardView.musicOn = true;
		frames(1);
		assertTrue(shadowOf(CardView.soundPool).wasResourcePlayed(R.raw.back));
		// Taps 5 pixels inside the point 220 scaled pixels left of the right edge and a ninetieth
		// of the height down, where the settings button is expected.
		tap(GameActivity.mScreenWidth - 220 * view.scale + 5, GameActivity.mScreenHeight / 90 + 5);
		Dialog settings = dialog();
		press(settings.findViewById(R.id.setmusic), 1, 1);
		assertFalse(CardView.musicOn);
		press(settings.findViewById(R.id.setsound), 1, 1);
		assertFalse(CardView.soundOn);
		press(settings.findViewById(R.id.sethelp), 1, 1);
		Dialog help = dialog();
		help.findViewById(R.id.helpclose).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void backKeyAsksBeforeLeavingAndCancelKeepsTheGame() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		Dialog exit = dialog();
		exit.findViewById(R.id.canelexit).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void volumeKeysStepTheSystemVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int before = audio.getStreamVolume(AudioManager.STREAM_SYSTEM);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(
				KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
		// The cast truncates, so a volume of 6 out of 7 gives "Sound: 85% ".
		assertEquals("Sound: " + (int) ((float) (before + 1) / max * 100) + "% ", toast());
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(before, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
	}

	@Test
	public void progressIsSavedAndReadBackOnTheNextStart() {
		// Receiving the reward stores today's date, so the next start finds no reward due.
		dialog().findViewById(R.id.receive).performClick();
		view.playInfo.myChipAmount = 1234;
		view.playInfo.addExperience(1500);
		// The first activity goes through pause, stop and destroy before the second start reads
		// the saved data back.
		controller.pause().stop().destroy();
		GameActivity next = Robolectric.buildActivity(GameActivity.class).setup().get();
		PlayInfo saved = next.mSheepCardView.playInfo;
		assertEquals(1234, saved.myChipAmount);
		assertEquals(2, saved.level);
		assertEquals(25, saved.percentage);
		assertFalse(saved.isDateReward);
	}
}
