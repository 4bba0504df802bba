/*
 * Exercises the blackjack card view through the Table base class: each test may stack the deck,
 * tap chips and buttons, run draw frames, then check the view's fields, the balance (1000 at
 * start), the latest toast or the latest dialog. The deal order is player, dealer, player, dealer
 * hole card, then the draws. The payout and hand helpers skip the table and call settle on crafted
 * hands. The last test blocks a frame inside a fake canvas to check how a pending credit and
 * surface teardown are ordered.
 */
package com.wang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.wang.blackjack.GameActivity;

import game.casino.poker.blackjack.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class SheepCardViewTest extends Table {
	@Test
	public void betMovesChipsToThePileAndHidesWhatTheBalanceCannotCover() {
		// Two taps on the fifth chip stake the whole 1000, so each is worth 500. With nothing
		// left, the first chip is hidden.
		chip(4);
		frames(1);
		chip(4);
		frames(1);
		assertEquals(0, balance());
		assertEquals(1000, view.chipAmount);
		assertEquals(2, CardView.betChips.size());
		assertFalse(view.mChips[0].isShow());
	}

	@Test
	public void clearGivesTheBetBack() {
		// The fourth chip stakes 100, and buttonPosition[1] returns it.
		chip(3);
		button(1);
		frames();
		assertEquals(0, view.chipAmount);
		assertEquals(1000, balance());
		assertTrue(CardView.betChips.isEmpty());
	}

	@Test
	public void doubleBetStakesTheBetAgainWhenTheBalanceCoversIt() {
		chip(4);
		// The first press doubles 500 to 1000 and empties the balance, so the second press has
		// nothing to cover it.
		button(2);
		assertEquals(1000, view.chipAmount);
		assertEquals(0, balance());
		button(2);
		assertEquals("Not enough chips.", toast());
		assertEquals(1000, view.chipAmount);
	}

	@Test
	public void dealWithNoBetAsksForOne() {
		button(0);
		assertEquals("Place a bet first.", toast());
		assertEquals(view.CHOOSECHIP, view.state);
	}

	@Test
	public void hitOverTwentyOneBustsAndLoses() {
		// Player 10+6=16, dealer shows 9 over a 7; the king is the next card.
		deal(c(10), c(9), c(6), c(7), c(13));
		assertEquals(16, view.playerScore);
		assertEquals(9, view.blackScore);// the hole card counts 0
		// button(i) taps buttonPosition[i % 3], so this is the same spot as deal, acting as hit in
		// play. 16 plus the king is 26, and the 100 stake is lost.
		button(3);
		frames();
		assertSame(view.bustbitmap, view.marks[0]);
		assertEquals(0, view.mSheepCards[1]);// the dealer draws nothing
		assertEquals(900, balance());
		assertEquals(view.WAITSTATE, view.state);
		assertTrue(dialog().isShowing());
	}

	@Test
	public void standLetsTheDealerDrawUnderSeventeen() {
		// Player 18, dealer 10+6=16 draws the 9 to 25 and busts. 1000-100+200=1100.
		deal(c(10), c(10) + 13, c(8), c(6), c(9));
		button(4);
		frames();
		assertEquals(c(9), view.mSheepCards[2]);
		assertEquals(25, view.blackScore);
		assertEquals(1100, balance());
	}

	@Test
	public void doubleDoublesTheBetForOneLastCard() {
		deal(c(5), c(10), c(6), c(7), c(10) + 13);
		// 50 cannot match the 100 stake, so the first press is refused.
		view.playInfo.myChipAmount = 50;
		button(5);
		assertEquals("Not enough chips to double.", toast());
		view.playInfo.myChipAmount = 900;
		// The stake becomes 200 and exactly one ten is drawn: 5+6+10=21 against 17, so
		// 900-100+400=1200.
		button(5);
		frames();
		assertEquals(21, view.playerScore);
		assertEquals(-1, view.mPlayerCards[3]);
		assertEquals(1200, balance());
	}

	@Test
	public void splitPlaysTwoHandsOneAfterTheOther() {
		deal(c(8), c(10), c(8) + 13, c(7), c(3), c(10) + 13);
		// Taps the button left of screen centre, which splits the pair of eights.
		tap(GameActivity.mScreenWidth / 2 - view.buttonWidth + 5, GameActivity.mScreenHeight
				- view.buttonWidth + 5);
		frames();
		assertEquals(view.SAPARATE_1, view.model);
		// Hand one is 8+3, hand two is 8+10. The dealer holds 17.
		assertEquals(11, view.playerScore);
		assertEquals(18, view.playerScore2);
		button(4);
		frames(1);
		assertEquals(view.SAPARATE_2, view.model);
		// Hand one (11) loses its 100 and hand two (18) returns 200, so 1000-100-100+200=1000.
		button(4);
		frames();
		assertSame(view.losebitmap, view.marks[0]);
		assertSame(view.winbitmap, view.marks[1]);
		assertEquals(200, view.returned);
		assertEquals(1000, balance());
	}

	@Test
	public void insurancePaysTwoToOneOnTheDealersBlackjack() {
		// The dealer's up card is an ace, which sets isInsurance. The tap hits the insurance
		// button at 27% of the width.
		deal(c(10), c(14), c(9), c(13));
		assertTrue(view.isInsurance);
		tap(GameActivity.mScreenWidth * 0.27f - view.buttonWidth + 5, GameActivity.mScreenHeight
				- view.buttonWidth + 5);
		frames();
		assertSame(view.blackjbitmap, view.marks[2]);
		assertEquals(view.WAITSTATE, view.state);
		assertEquals(1000, balance());// 100 and 50 staked, 150 back
	}

	@Test
	public void blackjackPaysThreeToTwo() {
		// Ace and king against 9+7 return 250 on the 100 stake.
		deal(c(14), c(9), c(13), c(7));
		frames();
		assertSame(view.blackjbitmap, view.marks[0]);
		assertEquals(1150, balance());
	}

	@Test
	public void againStakesTheLastBetAndDealsAtOnce() {
		bust();
		deck(c(10), c(9), c(6), c(7), c(13));
		// From 900 after the bust, the again button stakes the same 100 and deals straight away.
		dialog().findViewById(R.id.button1).performClick();
		assertEquals(view.DEALCARD, view.state);
		assertEquals(800, balance());
		frames();
		button(3);
		frames();
		view.playInfo.myChipAmount = 50;
		// 6 % 3 maps to the same spot as deal. With 50 below the last bet, it toasts, and betting
		// restarts with nothing staked.
		button(6);
		assertEquals("Not enough chips.", toast());
		assertEquals(view.CHOOSECHIP, view.state);
		assertEquals(0, view.chipAmount);
	}

	@Test
	public void endClearsTheTableForBetting() {
		bust();
		Dialog result = dialog();
		result.findViewById(R.id.button2).performClick();
		assertFalse(result.isShowing());
		assertEquals(view.CHOOSECHIP, view.state);
		assertEquals(0, view.chipAmount);
		assertEquals(-1, view.mPlayerCards[0]);
	}

	@Test
	public void buyCreditsTheChipsChosen() {
		// Tapping near the top-left corner opens the buy dialog. The first option adds 10000.
		tap(50, 20);
		dialog().findViewById(R.id.buychip0).performClick();
		frames();
		assertEquals(11000, balance());
	}

	@Test
	public void theTimerGivesARewardWhenItRunsOut() {
		// A zero clock lets one timeRun pass set the reward. Receiving it adds 500 and restarts
		// the clock at 9 minutes.
		view.minutesTime = view.secondsTime = 0;
		view.timeRun.run();
		assertTrue(view.isReward);
		tap(view.time_x + 5, view.time_y + 5);
		dialog().findViewById(R.id.receive).performClick();
		frames();
		assertEquals(1500, balance());
		assertEquals(9, view.minutesTime);
	}

	@Test
	public void noMoneyOffersNewChipsAfterTheWait() {
		// The bust leaves 0, which opens the no-money dialog. Its button stays hidden until the
		// main looper idles past 10 seconds, and it then credits 1000.
		view.playInfo.myChipAmount = 100;
		bust();
		Dialog noMoney = dialog();
		View get = noMoney.findViewById(R.id.getmoneybtn);
		assertEquals(View.INVISIBLE, get.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(View.VISIBLE, get.getVisibility());
		get.performClick();
		frames();
		assertEquals(1000, balance());
	}

	@Test
	public void totalsCountAnAceElevenUnlessThatPassesTwentyOne() {
		// An ace counts 11 unless that passes 21: ace, ace is 11+1=12; ace, 5, king is 26, so the
		// ace drops to 1 for 16. Face cards count 10, so J, Q, K is 30.
		assertEquals(21, SheepCardView.total(new int[] { c(14), c(13) }));
		assertEquals(12, SheepCardView.total(new int[] { c(14), c(14) + 13 }));
		assertEquals(21, SheepCardView.total(new int[] { c(14), c(14) + 13, c(9) }));
		assertEquals(16, SheepCardView.total(new int[] { c(14), c(5), c(13) }));
		assertEquals(30, SheepCardView.total(new int[] { c(11), c(12), c(13) }));
		// -1 marks an empty slot.
		assertEquals(7, SheepCardView.total(new int[] { 0, c(7), -1 }));// the card back counts 0
	}

	@Test
	public void payoutsFollowTheTotals() {
		view.chipAmount = 100;
		// At 100 staked: a blackjack returns 250, and a blackjack tie returns the 100. A win on
		// totals returns 200 and a tie on totals 100. A player bust returns 0 even when the dealer
		// busts too.
		assertEquals(250, payout(hand(c(14), c(13)), hand(c(10), c(9))));
		assertEquals(100, payout(hand(c(14), c(13)), hand(c(14) + 13, c(10) + 13)));
		assertEquals(200, payout(hand(c(10), c(9)), hand(c(10) + 13, c(8))));
		assertEquals(100, payout(hand(c(10), c(9)), hand(c(10) + 13, c(9) + 13)));
		assertEquals(0, payout(hand(c(10), c(8)), hand(c(10) + 13, c(9))));
		assertEquals(200, payout(hand(c(10), c(2)), hand(c(10) + 13, c(6), c(13))));
		assertEquals(0, payout(hand(c(10), c(2), c(13)), hand(c(10) + 13, c(6), c(13) + 13)));
	}

	/**
	 * returned is zeroed so it holds this settlement alone.
	 */
	private int payout(int[] player, int[] dealer) {
		view.mPlayerCards = player;
		view.mSheepCards = dealer;
		view.returned = 0;
		view.settle();
		return view.returned;
	}

	private static int[] hand(int... cards) {
		// Pads to nine slots with -1 for the unused ones.
		int[] hand = Arrays.copyOf(cards, 9);
		Arrays.fill(hand, cards.length, 9, -1);
		return hand;
	}

	@Test
	public void theDealerStopsAtSeventeen() {
		// The dealer's 9 and ace make a soft 17, and the dealer stands on it.
		deal(c(10), c(6), c(9), c(14));// a soft 17
		button(4);
		frames();
		assertEquals(-1, view.mSheepCards[2]);
		// The end button clears the table before the second deal.
		dialog().findViewById(R.id.button2).performClick();
		// Player 19. Dealer 10+2=12 draws 2 to 14, then 3 to 17, and stops before the 5.
		deal(c(10), c(10) + 13, c(9), c(2), c(2) + 13, c(3), c(5));
		button(4);
		frames();
		assertEquals(c(3), view.mSheepCards[3]);
		assertEquals(-1, view.mSheepCards[4]);
		assertEquals(17, view.blackScore);
	}

	@Test
	public void theDarkOverlayIsAsTallAsTheTable() throws Exception {
		assertEquals(bitmap("bgBmp").getHeight(), bitmap("bgBmpDarker").getHeight());
	}

	private Bitmap bitmap(String name) throws Exception {
		// The bitmaps are private, so reflection reads them.
		Field f = CardView.class.getDeclaredField(name);
		f.setAccessible(true);
		return (Bitmap) f.get(view);
	}

	@Test
	public void aWinPendingWhenTheSurfaceGoesIsCreditedOnceAfterTheFrame() throws Exception {
		// inFrame opens once the frame starts drawing, and release holds that frame open until
		// counted down.
		final CountDownLatch inFrame = new CountDownLatch(1), release = new CountDownLatch(1);
		final ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas() {
					@Override
					public void drawColor(int color, PorterDuff.Mode mode) {
						inFrame.countDown();
						try {
							release.await();
						} catch (InterruptedException e) {
						}
					}
				};
			}
		};
		// Leaves a 500 win pending for the draw thread to credit.
		view.setMyChipAmount(500);
		view.surfaceCreated(holder);
		inFrame.await();
		Thread destroy = new Thread() {
			@Override
			public void run() {
				view.surfaceDestroyed(holder);
			}
		};
		destroy.start();
		// Gives surfaceDestroyed 300 ms while the frame is still blocked.
		destroy.join(300);
		assertEquals(1000, balance());// not while the frame is drawn
		release.countDown();
		destroy.join();
		// With the frame released and both threads done, the 500 is credited exactly once.
		view.myThread.join();
		assertEquals(1500, balance());
	}
}
