/*
 * Plays a blackjack round on the table that CardView draws. Chips touched during CHOOSECHIP fly to
 * the pile and add to chipAmount. The deal button shuffles card ids 1 to CARD_COUNT-1 and deals,
 * and from then on updateScreen calls step every frame: step waits while cards move, sends waiting
 * cards, checks for a natural or insurance, ends hands on bust or stand, lets the dealer draw and
 * settles. Settling credits returned and adds staked to experience. Once the result has shown and
 * the balance reaches expected, finishRound posts saving and the dialog to the main thread. Cards
 * are ints: 0 is the back, 1 to 52 are faces and -1 is an empty slot.
 */
package com.wang.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.wang.base.Tools;
import com.wang.blackjack.GameActivity;
import com.wang.entity.Chip;
import com.wang.entity.Poker;

import game.casino.poker.blackjack.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * The blackjack table: betting, the round and its settling. The round's steps run from the draw
 * thread's frame (updateScreen); touches and the dialogs' buttons come in on the main thread.
 */
public class SheepCardView extends CardView {
	/**
	 * Index 0 is the card back; after it come four runs of 13 cards, each running from rank 2 to
	 * 14, the order rank() relies on.
	 */
	private static final int[] CARD_IDS = {
			R.drawable.back, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
			R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,
			R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.h2,
			R.drawable.h3, R.drawable.h4, R.drawable.h5, R.drawable.h6, R.drawable.h7,
			R.drawable.h8, R.drawable.h9, R.drawable.h10, R.drawable.h11, R.drawable.h12,
			R.drawable.h13, R.drawable.h14, R.drawable.m2, R.drawable.m3, R.drawable.m4,
			R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9,
			R.drawable.m10, R.drawable.m11, R.drawable.m12, R.drawable.m13, R.drawable.m14,
			R.drawable.r2, R.drawable.r3, R.drawable.r4, R.drawable.r5, R.drawable.r6,
			R.drawable.r7, R.drawable.r8, R.drawable.r9, R.drawable.r10, R.drawable.r11,
			R.drawable.r12, R.drawable.r13, R.drawable.r14 };
	private static final int RESULT_FRAMES = 50;// about 2 s of the result before the dialog
	Random random = new Random();
	/**
	 * The shuffled card ids; next() takes cards from the end.
	 */
	private final ArrayList<Integer> deck = new ArrayList<Integer>();
	final Bitmap[] marks = new Bitmap[3];// over hand 1, hand 2 and the dealer's hand
	// chips staked and brought back in this round; lastBet is staked again by "again"
	int returned;
	/**
	 * expected is the balance once returned has been credited, resultWait counts frames down to
	 * finishRound, and a musicStream of 0 means no music is playing.
	 */
	private int lastBet, bet2, staked, expected, resultWait, musicSound, musicStream;
	private boolean handEnd, toSettle, pileAway;

	public SheepCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = getResources();
		initPokerSize();
		resetCards();
		loadCards(r, CARD_IDS);
		loadChip(r, new int[] { R.drawable.chip0, R.drawable.chip1, R.drawable.chip2,
				R.drawable.chip3, R.drawable.chip4 }, new int[] { R.drawable.chip01,
				R.drawable.chip11, R.drawable.chip21, R.drawable.chip31, R.drawable.chip41 },
				new int[] { R.drawable.minichip0, R.drawable.minichip1, R.drawable.minichip2,
						R.drawable.minichip3, R.drawable.minichip4 });
		loadButton(r, new int[] { R.drawable.deal, R.drawable.clear, R.drawable.dou,
				R.drawable.hit, R.drawable.stand, R.drawable.double1, R.drawable.restart,
				R.drawable.end, R.drawable.setting, R.drawable.separate }, new int[] {
				R.drawable.deal1, R.drawable.clear1, R.drawable.dou, R.drawable.hit1,
				R.drawable.stand1, R.drawable.double2, R.drawable.restart1, R.drawable.end1,
				R.drawable.setting2, R.drawable.separate1 }, new int[] { R.drawable.deal2,
				R.drawable.clear1, R.drawable.dou, R.drawable.hit2, R.drawable.stand2,
				R.drawable.double3, R.drawable.restart1, R.drawable.end1, R.drawable.setting2,
				R.drawable.separate2 });
		loadchipNum();
		loadResultShow();
		loadBitmap();
		loadCardScore();
		loadBetNum();
		loadResultDigit();
		loadGetWard();
		handbmp = Tools.resizeImage(Tools.readBitMap(context, R.drawable.hand), chipWidth / 2,
				chipWidth * 5 / 8);
		betChips.clear();
		// Puts state to CHOOSECHIP with empty hands and zeroed bets before the first frame.
		clearTable();
	}

	@Override
	public void initSound() {
		super.initSound();
		musicSound = soundPool.load(gameActivity, R.raw.back, 0);
	}

	public void buyChip(int money) {
		setMyChipAmount(money);
		playSound(addChipSound);
	}

	public void setMyMoney() {
		setMyChipAmount(1000);
	}

	/**
	 * Button i's action: 0 deal, 1 clear, 2 x2, 3 hit, 4 stand, 5 double, 6 again, 7 end, 8
	 * settings, 9 split.
	 */
	public void dealButtonClick(int i) {
		// A button that is not shown in the current state does nothing, even if a tap reaches
		// here.
		if (!shown(i))
			return;
		switch (i) {
		case 0:
			if (chipAmount == 0)
				toast(R.string.no_bet);
			else
				startRound();
			break;
		case 1:
			// Clear gives the whole pile back to the balance, and the next frame sends the pile
			// chips off the bottom.
			setMyChipAmount(chipAmount);
			chipAmount = 0;
			pileAway = true;
			break;
		case 2:
			// For example, a bet of 30 with a balance of 100 leaves a balance of 70 and a bet of
			// 60.
			if (playInfo.myChipAmount < chipAmount)
				toast(R.string.no_chip);
			else {
				setMyChipAmount(-chipAmount);
				chipAmount *= 2;
			}
			break;
		case 5:
			// Double applies to the hand now playing, which is bet2 while the second split hand
			// plays.
			int bet = model == SAPARATE_2 ? bet2 : chipAmount;
			if (playInfo.myChipAmount < bet) {
				toast(R.string.no_chip_double);
				break;
			}
			setMyChipAmount(-bet);
			staked += bet;
			if (model == SAPARATE_2)
				bet2 *= 2;
			else
				chipAmount *= 2;
			playSound(doubleChipSound);
			// handEnd is set before the card arrives, so checkHand ends this hand after exactly
			// one more card.
			handEnd = true;
			// fall through: one card comes
		case 3:
			if (model == SAPARATE_2)
				setPlayerCard_2(next());
			else
				setPlayerCard(next());
			break;
		case 4:
			handEnd = true;
			break;
		case 6:
			clearTable();
			// The table is cleared first, so when the balance is short it stays empty in
			// CHOOSECHIP.
			if (playInfo.myChipAmount < lastBet)
				toast(R.string.no_chip);
			else {
				setMyChipAmount(-lastBet);
				chipAmount = lastBet;
				startRound();
			}
			break;
		case 7:
			clearTable();
			break;
		case 8:
			playListener.setting();
			break;
		case 9:
			setMyChipAmount(-chipAmount);
			// The second hand stakes the same bet as the first, and staked grows by it.
			staked += bet2 = chipAmount;
			// The second card moves to hand 2's first slot and -1 empties its old place in hand 1.
			mPlayerCards_2[0] = mPlayerCards[1];
			mPlayerCards[1] = -1;
			for (int j = 0; j < 5; j++)
				minibetChips_2[j].initPosition(minibetChips[j].getPosition_X(),
						minibetChips[j].getPosition_Y());
			// Hand 1 plays first; checkHand switches to SAPARATE_2 when hand 1 ends.
			model = SAPARATE_1;
			setPlayerCard(next());
			setPlayerCard_2(next());
			break;
		}
	}

	/** Whether button i is shown and can be pressed now. */
	private boolean shown(int i) {
		// Settings (8) is always shown; 0 to 2 only while choosing chips; 3, 4, 5 and 9 only on
		// the player's turn; 6 and 7 only after a round in WAITSTATE.
		return i == 8 || (i < 3 ? state == CHOOSECHIP : i < 6 || i == 9 ? playerTurn()
				: state == WAITSTATE);
	}

	private boolean playerTurn() {
		// The player may act only when the deal has finished, no insurance question is open, no
		// hand end or settle is pending, and nothing moves or waits to move.
		return state == DEALCARD && isFinishDealCard && !isInsurance && !toSettle && !handEnd
				&& !ismMove && waitRunCards.isEmpty();
	}

	private int[] hand() {
		return model == SAPARATE_2 ? mPlayerCards_2 : mPlayerCards;
	}

	private boolean canSplit() {
		// Ranks are compared, so J (11) and Q (12) do not split, and the balance must cover a
		// second bet.
		return model == NOMAL && count(mPlayerCards) == 2
				&& rank(mPlayerCards[0]) == rank(mPlayerCards[1])
				&& playInfo.myChipAmount >= chipAmount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX(), y = event.getY();
		boolean up = action == MotionEvent.ACTION_UP;
		// Only down and up are handled, and every touch is swallowed while the reward chip shows.
		if (isGetRewardChip || !up && action != MotionEvent.ACTION_DOWN)
			return true;
		if (isInsurance) {
			// While the insurance question is open, only its two buttons answer, on release;
			// insBtn[0] takes the insurance.
			for (int i = 0; i < 2; i++)
				if (up && insBtn[i].isClick(x, y))
					insure(i == 0);
			return true;
		}
		int pressed = -1;
		// The pressed look is reset on every button for each touch, and the last shown button
		// under the point wins.
		for (int i = 0; i < 10; i++) {
			btns[i].setPressed(false);
			if (shown(i) && btns[i].isClick(x, y))
				pressed = i;
		}
		// A down only shows the button as pressed; the action runs on the up, and returning stops
		// chips under the button from also taking the touch.
		if (pressed >= 0 && !up)
			btns[pressed].setPressed(true);
		else if (pressed >= 0) {
			playSound(buttonSound);
			dealButtonClick(pressed);
			return true;
		}
		for (Chip c : mChips) {
			boolean on = state == CHOOSECHIP && c.isClick(x, y);
			c.setPressed(on && !up);
			if (on && up)
				bet(c);
		}
		if (up && buyChip.isClick(x, y))
			playListener.buyChip();
		if (up && isReward && rewardBtn.isClick(x, y)) {
			isReward = false;
			// Sets the countdown fields to 9 and 59 and reposts timeRun one second later, removing
			// any pending post first so that only one runs.
			secondsTime = 59;
			minutesTime = 9;
			myhandle.removeCallbacks(timeRun);
			myhandle.postDelayed(timeRun, 1000);
			playListener.dayReward();
		}
		return true;
	}

	private void bet(Chip chip) {
		int amount = chip.getAmount();
		// The balance drops at once, while a copy of the touched chip flies to that amount's
		// column at mid height.
		setMyChipAmount(-amount);
		chipAmount += amount;
		Chip c = new Chip(chip);
		c.move2newPosition(betChipPosition.getX(amount), GameActivity.mScreenHeight / 2
				- chipWidth / 2);
		waitBetChip = c;
		playSound(addChipSound);
	}

	/** Takes (or declines) insurance, half the bet, paid 2 to 1 when the hole card makes blackjack. */
	private void insure(boolean take) {
		// Insurance is half the bet rounded down, so a bet of 25 costs 12. Declining costs 0 and
		// goes through the same steps.
		int cost = take ? chipAmount / 2 : 0;
		if (playInfo.myChipAmount < cost) {
			toast(R.string.no_chip);
			return;
		}
		setMyChipAmount(-cost);
		staked += cost;
		isInsurance = false;
		// When the up card and the hole card make 21, the hole card turns and returned gains 3
		// times the cost: the stake back plus 2 to 1.
		if (total(new int[] { mSheepCards[0], getBottomCard() }) == 21) {
			openCard();
			returned += cost * 3;
			toSettle = true;
		}
	}

	/** Shuffles, turns the bet into mini chips and deals player, dealer, player, dealer face down. */
	private void startRound() {
		// lastBet keeps the pile for "again"; staked starts at the pile and grows with split,
		// double and insurance.
		lastBet = staked = chipAmount;
		deck.clear();
		for (int i = 1; i < CARD_COUNT; i++)
			deck.add(i);
		Collections.shuffle(deck, random);
		int rest = chipAmount;
		// Breaks the pile into mini-chip counts greedily, from mChips[4]'s amount down to
		// mChips[0]'s; a count of 0 is stored as -1.
		for (int i = 4; i >= 0; i--) {
			int n = rest / mChips[i].getAmount();
			rest -= n * mChips[i].getAmount();
			miniChips[i] = n > 0 ? n : -1;
			minibetChips[i].initPosition(GameActivity.mScreenWidth / 2 - chipWidth / 2,
					GameActivity.mScreenHeight / 2 - chipWidth / 2);
		}
		pileAway = true;
		setPlayerCard(next());
		setBlackjackCard(next());
		setPlayerCard(next());
		// The dealer's second card shows the back (0) while the real card is held as the bottom
		// card for open().
		setBlackjackCard(0);
		setBottomCard(next());
		state = DEALCARD;
	}

	private int next() {
		return deck.remove(deck.size() - 1);
	}

	private void clearTable() {
		state = CHOOSECHIP;
		isFinishDealCard = isInsurance = handEnd = toSettle = false;
		model = NOMAL;
		Arrays.fill(marks, null);
		for (Poker p : mCards)
			p.initPosition(GameActivity.mScreenWidth, 0);
		clearCardstate();
		waitRunCards.clear();
		Arrays.fill(miniChips, -1);
		playerScore = playerScore2 = blackScore = chipAmount = bet2 = staked = returned = 0;
		resultWait = 0;
	}

	private void openCard() {
		open();
		playSound(openCardSound);
	}

	@Override
	protected void updateScreen() {
		super.updateScreen();
		// The request is acted on once, in this frame, and then cleared.
		if (pileAway)
			for (Chip c : betChips)
				c.move2newPosition(c.getPosition_X(), GameActivity.mScreenHeight);
		pileAway = false;
		// Starts the music looping (loop -1) once when it is switched on, and stops it when it is
		// switched off.
		if (musicOn && musicStream == 0)
			musicStream = soundPool.play(musicSound, 1, 1, 0, -1, 1);
		else if (!musicOn && musicStream != 0)
			stopMusic();
		// the result shows a moment, and until the chips brought back have ticked in
		if (resultWait > 0 && (resultWait > 1 || playInfo.myChipAmount >= expected)
				&& --resultWait == 0)
			finishRound();
		if (state == DEALCARD)
			step();
		boolean turn = playerTurn();
		btns[3].setEnabled(turn);
		btns[4].setEnabled(turn);
		// Double is enabled only on a two-card hand, and split is drawn only when canSplit holds.
		btns[5].setEnabled(turn && count(hand()) == 2);
		btns[9].setDraw(turn && canSplit());
	}

	/** The round's next step, once nothing moves. */
	private void step() {
		// Scores are refreshed every frame after the deal, even while cards move.
		if (isFinishDealCard) {
			playerScore = total(mPlayerCards);
			playerScore2 = total(mPlayerCards_2);
			blackScore = total(getBlackjackCards(false));
		}
		if (ismMove)
			return;
		// Waiting cards go first, then the single after-deal check, then settling, then the hand
		// check; nothing happens while insurance is open.
		if (waitRunCards.size() > 0)
			dealNext();
		else if (!isFinishDealCard)
			afterDeal();
		else if (toSettle)
			settle();
		else if (!isInsurance)
			checkHand();
	}

	/** Sends the next waiting card to its place; after the deal the hands make room for it. */
	private void dealNext() {
		int card = waitRunCards.get(0);
		remove2waitRun();
		updatePokerPosition();
		updateSheepPokerPosition();
		// After the deal, placed player cards are sent again to their new places, except the card
		// being dealt and cards still waiting.
		for (int[] hand : new int[][] { mPlayerCards, mPlayerCards_2 })
			for (int c : hand)
				if (isFinishDealCard && c > -1 && c != card && !waitRunCards.contains(c))
					add2allRun(c);
		add2allRun(card);
		creatMiniChip();
		playSound(dealCardSound);
	}

	private void afterDeal() {
		isFinishDealCard = true;
		// A natural 21 reveals the hole card and settles at once; otherwise an ace up card (rank
		// 14) asks for insurance.
		if (total(mPlayerCards) == 21) {
			marks[0] = blackjbitmap;
			openCard();
			toSettle = true;
		} else if (rank(mSheepCards[0]) == 14)
			isInsurance = true;
	}

	/** A bust ends the hand; an ended hand passes to the second hand or to the dealer. */
	private void checkHand() {
		if (total(hand()) > 21) {
			marks[model == SAPARATE_2 ? 1 : 0] = bustbitmap;
			handEnd = true;
		}
		if (!handEnd)
			return;
		handEnd = false;
		if (model == SAPARATE_1)
			model = SAPARATE_2;
		else {
			// The dealer draws only if some hand still stands: hand 1 is not bust, or after a
			// split hand 2 is not bust. Because total counts an ace as 11 where it fits, the
			// dealer stands on a soft 17.
			if (marks[0] != bustbitmap || model != NOMAL && marks[1] != bustbitmap) {
				openCard();
				while (total(mSheepCards) < 17)
					setBlackjackCard(next());
			}
			toSettle = true;
		}
	}

	/** Pays each hand: 1 to 1 and the stake on a win, 3 to 2 on a natural, the stake on a push. */
	void settle() {
		toSettle = false;
		int d = total(mSheepCards), r = 0;
		// Only a dealer 21 made by exactly two cards counts as blackjack.
		boolean dealerBlackjack = count(mSheepCards) == 2 && d == 21;
		if (dealerBlackjack)
			marks[2] = blackjbitmap;
		for (int h = 0; h <= (model == NOMAL ? 0 : 1); h++) {
			int[] cards = h == 0 ? mPlayerCards : mPlayerCards_2;
			int bet = h == 0 ? chipAmount : bet2, p = total(cards);
			boolean natural = model == NOMAL && count(cards) == 2 && p == 21;
			// A bust loses first, even when the dealer busts; a natural wins unless the dealer has
			// blackjack, which makes a push. A split hand is never natural.
			r = p > 21 ? 1 : natural ? (dealerBlackjack ? 2 : 0) : d > 21 || p > d ? 0
					: p == d ? 2 : 1;// 0 win, 1 lose, 2 push
			// A natural with a bet of 20 returns 20 * 2 + 10 = 50.
			returned += r == 0 ? bet * 2 + (natural ? bet / 2 : 0) : r == 2 ? bet : 0;
			if (model != NOMAL)
				marks[h] = new Bitmap[] { winbitmap, losebitmap, nowinbitmap }[r];
		}
		if (model != NOMAL)
			r = returned > staked ? 0 : returned < staked ? 1 : 2;
		playSound(new int[] { gameWinSound, gameLoseSound, gameDrawSound }[r]);
		expected = playInfo.myChipAmount + returned;
		setMyChipAmount(returned);
		resultShow.setAmount(returned);
		state = model != NOMAL ? WIN_SAPARATE : new int[] { WIN_PLAYER, WIN_BLACKER, WIN_NO }[r];
		closeMiniChip();
		// Experience grows by everything staked, whether the round is won or lost.
		playInfo.addExperience(staked);
		rectPrograss.right = (int) progress_x + progress_w * playInfo.percentage / 100;
		resultWait = RESULT_FRAMES;
	}

	private void finishRound() {
		state = WAITSTATE;
		final int net = returned - staked;
		// This runs on the draw thread, so saving and the dialogs are posted to the handler's
		// thread.
		myhandle.post(new Runnable() {
			@Override
			public void run() {
				playListener.saveGameData();
				playListener.showAdDialog(net);
				if (playInfo.myChipAmount == 0 && !isGetRewardChip)
					playListener.noMoney();
			}
		});
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		super.onDraw(canvas, paint);
		int[][] hands = { mPlayerCards, mPlayerCards_2, mSheepCards };
		for (int i = 0; i < 3; i++) {
			Bitmap b = marks[i];
			if (b != null) {
				// The mark is centred on the first card of its hand.
				Poker p = mCards[hands[i][0]];
				canvas.drawBitmap(b, p.getPosition_X() + (pokerWidth - b.getWidth()) / 2,
						p.getPosition_Y() + (pokerHeight - b.getHeight()) / 2, paint);
			}
		}
		if (model != NOMAL && state == WIN_SAPARATE)
			sepResultDigit.drawSymbol(canvas, "$" + returned, paint);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		stopMusic();
	}

	private void stopMusic() {
		soundPool.stop(musicStream);
		musicStream = 0;
	}

	private void toast(final int resId) {
		myhandle.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 2 to 14, 11 to 14 being J, Q, K, A. */
	static int rank(int card) {
		// For example, card 1 gives 2, card 13 gives 14 and card 14 gives 2.
		return 2 + (card - 1) % 13;
	}

	/** The total of a hand; the card back (0) counts 0, an ace 11 unless that passes 21. */
	static int total(int[] cards) {
		int sum = 0, aces = 0;
		for (int c : cards)
			if (c > 0) {
				int r = rank(c);
				sum += r == 14 ? 11 : Math.min(r, 10);
				aces += r == 14 ? 1 : 0;
			}
		// Aces drop to 1 one at a time while the sum passes 21: A, A, 9 gives 31 and then 21.
		for (; sum > 21 && aces > 0; aces--)
			sum -= 10;
		return sum;
	}

	private static int count(int[] cards) {
		int n = 0;
		for (int c : cards)
			n += c > -1 ? 1 : 0;
		return n;
	}
}
