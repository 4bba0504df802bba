/*
 * Draws and animates a blackjack table on a SurfaceView. When the surface is created, a MyThread
 * render loop starts: about every 40 ms it locks the canvas, calls updateScreen to step moving
 * chips and cards, then paints the table with onDraw, adding the reward and insurance overlays
 * when their flags are set. Each hand holds indexes into the shared static mCards array in fixed
 * slots, with -1 meaning empty; allRunCards lists the cards still animating, and waitRunCards
 * queues dealt cards. initPokerSize must run before the load methods, which size their bitmaps
 * from its widths and positions, and loadChip must run before setPlayInfo, whose checkChipState
 * reads mChips. Won chips build up in waitAddChip and are counted into playInfo a little on each
 * frame.
 */
package com.wang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wang.base.Digit;
import com.wang.base.Tools;
import com.wang.blackjack.GameActivity;
import com.wang.entity.BetChipPosition;
import com.wang.entity.Chip;
import com.wang.entity.FunButton;
import com.wang.entity.GetRewardChip;
import com.wang.entity.PlayInfo;
import com.wang.entity.Poker;
import com.wang.entity.ResultShow;

import game.casino.poker.blackjack.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CardView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Entity IDs fall into bands: CHIP_ID+i for the five table chips, MINI_CHIP_ID+i for the mini
	 * chips, BUTTON_ID for every button, and POKER_ID+i for card i.
	 */
	protected static final int CHIP_ID = 0;
	protected static final int MINI_CHIP_ID = 5;// 身边的迷你筹码
	protected static final int BETCHIP_ID = 10;// 玩家下注的筹码
	protected static final int BUTTON_ID = 100;
	protected static final int POKER_ID = 200;
	/**
	 * Sets the size of mCards; loadCards fills one entry per resource id passed in, so it may be
	 * given at most this many ids.
	 */
	public static final int CARD_COUNT = 53;
	/**
	 * Cards in the order they were dealt; the set*Card methods append here and remove2waitRun
	 * drops the head, and drawNomalResult shows the outcome only once this is empty.
	 */
	protected ArrayList<Integer> waitRunCards = new ArrayList<Integer>(30);
	protected MyThread myThread;
	protected Context mContext;
	protected SurfaceHolder holder;

	protected Bitmap bustbitmap, blackjbitmap, losebitmap, nowinbitmap,
			winbitmap, progressbt, timebitmap;
	protected Bitmap handbmp, getRewardBm;

	protected ResultShow resultShow;
	protected Digit blackScoredigit, player1Scoredigit, player2Scoredigit,
			sepResultDigit, timerDigit, prograssDigit, lvDigit;
	/**
	 * Static, so together with hasLoadPicture the card bitmaps survive a new view instance and are
	 * decoded once.
	 */
	protected static Poker[] mCards = new Poker[CARD_COUNT];
	/**
	 * The three hands hold nine slots each, and allRunCards holds eighteen; every slot is -1 when
	 * empty and otherwise indexes mCards.
	 */
	protected int[] mSheepCards, mPlayerCards, mPlayerCards_2, allRunCards;

	protected int mBottomCard;// 底牌
	protected static Chip[] mChips = new Chip[5];
	/**
	 * Static list of chips moving to the betting area; updateScreen keeps it under 30 by dropping
	 * the oldest.
	 */
	protected static ArrayList<Chip> betChips = new ArrayList<Chip>(); // 下注的筹码
	protected Chip waitBetChip;
	/**
	 * Holds one of the constants below, and onDraw chooses which chips, buttons and result banner
	 * to draw from it.
	 */
	public int state;
	public final int CHOOSECHIP = 0;
	public final int DEALCARD = 1;
	public final int WIN_PLAYER = 2;
	public final int WIN_BLACKER = 3;
	public final int WIN_NO = 4;
	public final int WIN_SAPARATE = 5;
	public final int WAITSTATE = 5;
	/**
	 * Filled by initPosition from chipWidth; index i is where table chip i, with amount set in
	 * loadChip, rests.
	 */
	protected Point[] chipPosition = new Point[5];
	protected int chipAmount = 0;
	protected Point centerChip;
	protected Digit betNumDigit1, betNumDigit2;

	/**
	 * Slot i matches table chip i; a value above -1 in miniChips[i] marks that denomination as
	 * part of the bet, and only those slots are drawn and moved.
	 */
	protected static Chip[] minibetChips = new Chip[5];// 每张牌上的筹码
	protected static Chip[] minibetChips_2 = new Chip[5];// 每张牌上的筹码
	protected int[] miniChips;
	private static boolean hasLoadPicture = false;
	protected Digit digit;

	/**
	 * Slots 0-2 are drawn while choosing chips, 3-5 plus 9 while dealing, 6-7 in WAITSTATE, and 8
	 * in every state.
	 */
	protected FunButton[] btns = new FunButton[10];
	protected FunButton[] insBtn = new FunButton[2];
	protected FunButton buyChip;// 购买筹码
	protected FunButton rewardBtn;
	protected Point[] buttonPosition = new Point[3];
	protected Point[] sapbtnPosition = new Point[4];
	protected int playerScore = 0;
	protected int playerScore2 = 0;
	protected int blackScore = 0;
	protected int buttonWidth;
	protected int buttonHeight;
	protected int pokerWidth, pokerHeight;
	protected int chipWidth;
	protected int sheep_y, player_y;
	protected float progress_x, progress_y, time_x, time_y;
	protected float progress_h;
	protected int progress_w;

	protected Rect rectPrograss;
	/**
	 * Bob distance of the hint hand in pixels; onDraw lowers it every frame and wraps it back to
	 * chipWidth/2.
	 */
	int handOffset;
	/**
	 * While true, and no daily reward or reward chip is showing, onDraw draws the hint hand;
	 * leaving CHOOSECHIP clears it for every instance.
	 */
	public static boolean fistInst;
	protected GameActivity gameActivity;
	protected PlayInfo playInfo;

	public void setGameActivity(GameActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	/**
	 * playListener must already be set, because a balance of zero or less calls noMoney on it;
	 * otherwise the table chips are shown or hidden for the balance, and the level bar is rebuilt
	 * from playInfo.percentage.
	 */
	public void setPlayInfo(PlayInfo playInfo) {
		this.playInfo = playInfo;
		if (playInfo.myChipAmount <= 0)
			playListener.noMoney();
		else
			checkChipState();
		loadLvbitmap();
	}

	protected GameActivity.PlayListener playListener;

	public void setPlayListener(GameActivity.PlayListener playListener) {
		this.playListener = playListener;
	}

	private int pokerSpace;
	protected final int NOMAL = 0;
	protected final int SAPARATE_1 = 1;
	protected final int SAPARATE_2 = 2;

	/**
	 * NOMAL draws one hand; either split value also draws the second hand, its mini chips and its
	 * score.
	 */
	protected int model = NOMAL;

	protected boolean isFinishDealCard = false;// 判断是否完成发牌
	protected boolean isInsurance = false;// 判断是否开启保险购买

	/**
	 * Cleared at the start of each updateScreen and set when any chip or card is still moving on
	 * that frame.
	 */
	protected boolean ismMove;

	public static SoundPool soundPool;
	public static int dealCardSound;
	public static int addChipSound;
	public static int gameWinSound;
	public static int doubleChipSound;
	public static int alertSound;
	public static int getRewardSound;
	public static int buttonSound;
	public static int openCardSound;
	public static int gameLoseSound;
	public static int gameDrawSound;
	public boolean isGetRewardChip = false;
	protected boolean isBuyChip = false;
	/**
	 * Left x of each hand's fan, written by getPokerPosition as a side effect; onDraw and
	 * creatMiniChip read them, so card positions must be computed first.
	 */
	protected int start_X, start_X2, start_X3, start_X_jack;

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setZOrderOnTop(true); // 置于顶层，画布设置成透明
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		bgBmp = Tools.readBitMap(context, R.drawable.bg);
		// Ratio of screen width to background width, for example 1080 / 1920 = 0.5625; every "N *
		// scale" size below treats N as a pixel measure on the background image.
		scale = (float) GameActivity.mScreenWidth / bgBmp.getWidth();
		Log.e("scale :", "" + scale);
		bgBmp = Tools.resizeImage(bgBmp, GameActivity.mScreenWidth,
				Math.max((int) (bgBmp.getHeight() * scale), GameActivity.mScreenHeight));
		bgBmpDarker = Tools.resizeImage(
				Tools.readBitMap(context, R.drawable.bgdark),
				GameActivity.mScreenWidth,
				bgBmp.getHeight());

		holder = this.getHolder();
		holder.addCallback(this);
	}

	public void initSound() {
		// Up to ten sounds can play at once; each load returns the ID that playSound later passes
		// to play, so gameActivity must be set before this runs.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10);
		dealCardSound = soundPool.load(gameActivity, R.raw.dealcard, 0);
		gameWinSound = soundPool.load(gameActivity, R.raw.win, 0);
		addChipSound = soundPool.load(gameActivity, R.raw.addchip, 0);
		doubleChipSound = soundPool.load(gameActivity, R.raw.addmorechip, 0);
		alertSound = soundPool.load(gameActivity, R.raw.alert, 0);
		getRewardSound = soundPool.load(gameActivity, R.raw.diaoluo_da, 0);
		buttonSound = soundPool.load(gameActivity, R.raw.select, 0);
		openCardSound = soundPool.load(gameActivity, R.raw.opencard, 0);
		gameLoseSound = soundPool.load(gameActivity, R.raw.lose, 0);
		gameDrawSound = soundPool.load(gameActivity, R.raw.draw, 0);
	}

	public static boolean musicOn = true;
	public static boolean soundOn = true;

	/**
	 * Plays at full volume on both channels, once, at normal rate; initSound must have run or
	 * soundPool is null.
	 */
	public void playSound(int soundID) {
		if (soundOn)
			soundPool.play(soundID, 1, 1, 0, 0, 1);
	}

	/**
	 * The card array is replaced only before any pictures are loaded, so loaded Poker objects are
	 * kept; the hand arrays are reallocated empty and every mini chip is marked unbet.
	 */
	public void resetCards() {
		if (!hasLoadPicture) {
			mCards = new Poker[CARD_COUNT];
		}
		clearCards();
		miniChips = new int[5];
		Arrays.fill(miniChips, -1);
	}

	public void initPokerSize() {
		// Card width is 226/1680 of screen width; on a 1680 px screen that is 226 wide,
		// 226*314/235 = 301 tall, and 56 px of overlap step.
		pokerWidth = (GameActivity.mScreenWidth * 226) / 1680;
		pokerHeight = ((GameActivity.mScreenWidth * 226) / 1680) * 314 / 235;
		pokerSpace = ((GameActivity.mScreenWidth * 226) / 1680) / 4;
		// On a 1680 px screen: 1680*224/1920 = 196, /4 = 49, *3 = 147 px chips; the buttons are
		// then 147/3*4 = 196 px.
		chipWidth = ((GameActivity.mScreenWidth * 224) / 1920) / 4 * 3;
		buttonWidth = chipWidth / 3 * 4;
		betChipPosition = new BetChipPosition(GameActivity.mScreenWidth, GameActivity.mScreenHeight,
				chipWidth, chipWidth);
		initPosition();
	}

	private void initPosition() {
		// The five chips sit in two staggered rows at bottom left: 1 and 0 on the upper row, 4, 3
		// and 2 on the lower, offset by half a chip.
		int space = chipWidth / 5;
		chipPosition[0] = new Point(chipWidth * 3 / 2 + space * 2,
				GameActivity.mScreenHeight - chipWidth * 2 - space * 2);
		chipPosition[1] = new Point(chipWidth / 2 + space, GameActivity.mScreenHeight
				- chipWidth * 2 - space * 2);
		chipPosition[2] = new Point(chipWidth * 2 + space * 3, GameActivity.mScreenHeight
				- chipWidth - space);
		chipPosition[3] = new Point(chipWidth + space * 2, GameActivity.mScreenHeight
				- chipWidth - space);
		chipPosition[4] = new Point(space, GameActivity.mScreenHeight - chipWidth
				- space);
		centerChip = new Point(GameActivity.mScreenWidth / 2,
				GameActivity.mScreenHeight / 3 * 2);
		// The three action buttons step up and to the right from the bottom-right corner, each
		// buttonWidth plus one space apart.
		buttonPosition[0] = new Point(GameActivity.mScreenWidth - buttonWidth * 3
				- space * 3, GameActivity.mScreenHeight - buttonWidth);
		buttonPosition[1] = new Point(GameActivity.mScreenWidth - buttonWidth * 2
				- space * 2, GameActivity.mScreenHeight - buttonWidth * 3 / 2
				+ space * 2);
		buttonPosition[2] = new Point(GameActivity.mScreenWidth - buttonWidth - space,
				GameActivity.mScreenHeight - buttonWidth * 2 + space * 2);

		sapbtnPosition[0] = new Point(GameActivity.mScreenWidth / 3 - buttonWidth
				- space, GameActivity.mScreenHeight - buttonWidth);
		sapbtnPosition[1] = new Point(GameActivity.mScreenWidth / 3 + space,
				GameActivity.mScreenHeight - buttonWidth);
		sapbtnPosition[2] = new Point(GameActivity.mScreenWidth / 3 * 2 - buttonWidth
				- space, GameActivity.mScreenHeight - buttonWidth);
		sapbtnPosition[3] = new Point(GameActivity.mScreenWidth / 3 * 2 + space,
				GameActivity.mScreenHeight - buttonWidth);
		// The sheep row ends a little below the screen's upper third, and the player row starts
		// 2.5 overlap steps below that third.
		sheep_y = GameActivity.mScreenHeight / 3 - pokerHeight + pokerSpace * 2;
		player_y = GameActivity.mScreenHeight / 3 + pokerSpace * 5 / 2;
	}

	/**
	 * Allocates new arrays; clearCardstate only refills the existing ones, so it needs this to
	 * have run first.
	 */
	public void clearCards() {
		mPlayerCards = new int[9];
		Arrays.fill(mPlayerCards, -1);
		mPlayerCards_2 = new int[9];
		Arrays.fill(mPlayerCards_2, -1);
		mSheepCards = new int[9];
		Arrays.fill(mSheepCards, -1);
		allRunCards = new int[18];
		Arrays.fill(allRunCards, -1);
	}

	public void clearCardstate() {
		Arrays.fill(mPlayerCards, -1);
		Arrays.fill(mPlayerCards_2, -1);
		Arrays.fill(mSheepCards, -1);
		Arrays.fill(allRunCards, -1);
	}

	public void setBottomCard(int bottomCard) {
		this.mBottomCard = bottomCard;
	}

	// 翻牌
	protected void open() {
		// Puts the stored card into sheep slot 1, starts it where card 0 is heading, calls
		// setScale with card 0's current x, and queues it in allRunCards so updateScreen moves it.
		mSheepCards[1] = mBottomCard;
		mCards[mBottomCard].initPosition(mCards[0].getTarget_X(),
				mCards[0].getTarget_Y());
		mCards[mBottomCard].setScale(true, mCards[0].getPosition_X());
		add2allRun(mBottomCard);
	}

	protected int getBottomCard() {
		return mBottomCard;
	}

	public void add2waitRun(int card) {
		waitRunCards.add(card);
	}

	public void add2allRun(int card) {
		// Finds the first empty slot; slots freed by updateScreen can lie anywhere, so the scan
		// restarts from 0 each time, and the same card can be added twice.
		int i = 0;
		for (; i < 18; i++) { // allRunCards
			if (allRunCards[i] > -1)
				continue;
			else
				break;
		}
		// With all 18 slots busy the card is only logged and does not animate.
		if (i < 18)
			allRunCards[i] = card;
		else
			Log.v("add2allRun", " i >= 18");
	}

	/**
	 * Does nothing on an empty queue.
	 */
	public void remove2waitRun() {
		if (waitRunCards.size() > 0) {
			waitRunCards.remove(0);
		}
	}

	public void setPlayerCard(int card) {
		// Uses the first -1 slot in the hand and queues the card for the deal animation; the same
		// pattern serves the second hand and the sheep hand.
		mPlayerCards[fillPostion(0)] = card;
		add2waitRun(card);
	}

	public void setPlayerCard_2(int card) {
		mPlayerCards_2[fillPostion(2)] = card;
		add2waitRun(card);
	}

	public void setBlackjackCard(int card) {
		mSheepCards[fillPostion(1)] = card;
		add2waitRun(card);
	}

	protected int[] getBlackjackCards(boolean showAll) {
		int[] sheepCards;
		// showAll returns the live array; otherwise a copy holds slot 1 unchanged plus each other
		// card whose Poker reports isOutCard, stopping at the first empty slot. For {12, 30, 7,
		// -1...} with card 12 out and card 7 not, the copy is {12, 30, -1, ...}.
		if (showAll) {
			sheepCards = mSheepCards;
		} else {
			sheepCards = new int[9];
			Arrays.fill(sheepCards, -1);
			sheepCards[1] = mSheepCards[1];
			for (int i = 0; i < 9; i++) {
				if (mSheepCards[i] > -1) {
					if (i != 1 && mCards[mSheepCards[i]].isOutCard()) {
						sheepCards[i] = mSheepCards[i];
					}
				} else
					break;
			}
		}
		return sheepCards;
	}

	protected int[] getPlayerCards() {
		return mPlayerCards;
	}

	protected int[] getPlayerCards_2() {
		return mPlayerCards_2;
	}

	/**
	 * Types 0, 1 and 2 return the first empty slot of the player, sheep and second hands, which
	 * equals the card count when slots are filled in order; when no slot is free the result is 0.
	 */
	private int fillPostion(int type) {
		if (type == 0) {// player
			for (int i = 0; i < 9; i++) {
				if (mPlayerCards[i] == -1) {
					return i;
				}
			}
		} else if (type == 1) {// sheep
			for (int i = 0; i < 9; i++) {
				if (mSheepCards[i] == -1) {
					return i;
				}
			}
		} else if (type == 2) {// player2
			for (int i = 0; i < 9; i++) {
				if (mPlayerCards_2[i] == -1) {
					return i;
				}
			}
		} else {// jackcard
			for (int i = 0; i < 9; i++) {
				if (mSheepCards[i] == -1) {
					return i;
				} else if (i > 1) {
					Poker p = mCards[mSheepCards[i]];
					if (p.isOutCard())
						continue;
					else
						return Math.min(i + 1, 9);
				}
			}
		}
		return 0;
	}

	/**
	 * Runs once per process: card i takes the bitmap of id[i], entity ID POKER_ID+i, a start at
	 * the screen's right edge, and a step of a quarter card width per frame.
	 */
	public void loadCards(Resources r, int[] id) {
		if (!hasLoadPicture) {
			for (int i = 0; i < id.length; i++) {
				Bitmap bitmap = Tools.resizeImage(
						Tools.readBitMap(mContext, id[i]), pokerWidth, pokerHeight);
				if (mCards[i] == null)
					mCards[i] = new Poker();
				mCards[i].initPoker(bitmap, GameActivity.mScreenWidth, 0);
				mCards[i].setEntityID(POKER_ID + i);
				mCards[i].setIndex(i);
				mCards[i].setStepLength(pokerWidth / 4);
			}
			hasLoadPicture = true;
		}
	}

	public void loadchipNum() {
		// The number strip is cut into 11 equal cells; at scale 0.5, w = 275 and w1 = 25, so the
		// strip becomes 275 x 31 and every cell is a whole pixel wide.
		float w = 550 * scale;
		float h = 63 * scale;
		int w1 = (int) w / 11;
		Bitmap bitmap = Tools.resizeImage(
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.number),
				w1 * 11, (int) h);
		digit = new Digit(bitmap, null, w1, (int) h);
		digit.initPosition((int) (210 * scale), (int) (31 * scale));
	}

	/**
	 * mChips has five slots, so id, id1 and miniid are read for five indexes at most; each table
	 * chip gets a normal and an alternate image, its rest position, and an amount tied to its
	 * slot.
	 */
	public void loadChip(Resources r, int[] id, int[] id1, int[] miniid) {
		Bitmap[] bitmap = new Bitmap[2];
		for (int i = 0; i < id.length; i++) {
			bitmap[0] = Tools.resizeImage(
					Tools.readBitMap(mContext, id[i]), chipWidth, chipWidth);
			bitmap[1] = Tools.resizeImage(
					Tools.readBitMap(mContext, id1[i]), chipWidth, chipWidth);
			if (mChips[i] == null)
				mChips[i] = new Chip();
			mChips[i].initChip(bitmap, chipPosition[i].x, chipPosition[i].y, chipWidth);
			mChips[i].setEntityID(CHIP_ID + i);
			mChips[i].setStepLength(pokerWidth / 5);
		}

		mChips[0].setAmount(10);
		mChips[1].setAmount(20);
		mChips[2].setAmount(50);
		mChips[3].setAmount(100);
		mChips[4].setAmount(500);
		// The mini chips all start at the screen centre with a third of the chip size and a slow
		// step of pokerWidth/21; both hands get the same images and entity IDs.
		int x = GameActivity.mScreenWidth / 2 - chipWidth / 2;
		int y = GameActivity.mScreenHeight / 2 - chipWidth / 2;

		for (int i = 0; i < id.length; i++) {
			bitmap[0] = Tools.resizeImage(
					Tools.readBitMap(mContext, miniid[i]), chipWidth / 3,
					chipWidth / 3);
			if (minibetChips[i] == null)
				minibetChips[i] = new Chip();
			if (minibetChips_2[i] == null)
				minibetChips_2[i] = new Chip();
			minibetChips[i].initChip(bitmap, x, y, chipWidth / 3);
			minibetChips[i].setEntityID(MINI_CHIP_ID + i);
			minibetChips[i].setStepLength(pokerWidth / 21);
			minibetChips[i].setBuffer(false);

			minibetChips_2[i].initChip(bitmap, x, y, chipWidth / 3);
			minibetChips_2[i].setEntityID(MINI_CHIP_ID + i);
			minibetChips_2[i].setStepLength(pokerWidth / 21);
			minibetChips_2[i].setBuffer(false);
		}
	}

	public void loadButton(Resources r, int[] id, int[] id1, int[] id2) {
		Bitmap[] bitmap = new Bitmap[3];
		for (int i = 0; i < id.length; i++) {
			bitmap[0] = Tools.resizeImage(
					Tools.readBitMap(mContext, id[i]), buttonWidth, buttonWidth);
			bitmap[1] = Tools.resizeImage(
					Tools.readBitMap(mContext, id1[i]), buttonWidth, buttonWidth);
			bitmap[2] = Tools.resizeImage(
					Tools.readBitMap(mContext, id2[i]), buttonWidth, buttonWidth);
			// Button 9 sits just left of the bottom centre and starts hidden; the others cycle
			// over the three buttonPosition spots by i % 3.
			if (i == 9) {
				btns[i] = new FunButton(bitmap, BUTTON_ID,
						GameActivity.mScreenWidth / 2 - buttonWidth,
						GameActivity.mScreenHeight - buttonWidth, buttonWidth,
						buttonWidth);
				btns[i].setDraw(false);
			} else
				btns[i] = new FunButton(bitmap, BUTTON_ID, buttonPosition[i % 3].x,
						buttonPosition[i % 3].y, buttonWidth, buttonWidth);
		}
		// Button 8 is then rebuilt at half size near the top right from the images at id.length -
		// 2, which is index 8 when ten ids are passed.
		bitmap[0] = Tools.resizeImage(
				Tools.readBitMap(GameActivity.gameActivity, id[id.length - 2]),
				buttonWidth / 2, buttonWidth / 2);
		bitmap[1] = Tools.resizeImage(
				Tools.readBitMap(mContext, id1[id.length - 2]), buttonWidth / 2,
				buttonWidth / 2);
		bitmap[2] = Tools.resizeImage(
				Tools.readBitMap(mContext, id2[id.length - 2]), buttonWidth / 2,
				buttonWidth / 2);
		btns[8] = new FunButton(bitmap, BUTTON_ID, GameActivity.mScreenWidth - (int) (220 * scale),
				GameActivity.mScreenHeight / 90, buttonWidth / 2, buttonWidth / 2);

		// The buy-chip button uses the chip-count background for all three images, with its right
		// edge at 27% of the screen width.
		bitmap[0] = bitmap[1] = bitmap[2] = Tools
				.resizeImage(
						Tools.readBitMap(GameActivity.gameActivity,
								R.drawable.chipnumbg),
						(int) (405 * scale), (int) (81 * scale));
		buyChip = new FunButton(bitmap, BUTTON_ID, (int) (GameActivity.mScreenWidth
				* 0.27f - bitmap[0].getWidth()),
				GameActivity.mScreenHeight / 60, bitmap[0].getWidth(),
				bitmap[0].getHeight());

		bitmap[0] = bitmap[1] = bitmap[2] = Tools
				.resizeImage(
						Tools.readBitMap(GameActivity.gameActivity,
								R.drawable.double1), buttonWidth,
						buttonWidth);
		// The two insurance buttons sit on the bottom edge, with right edges at 27% and 77% of the
		// width.
		insBtn[0] = new FunButton(bitmap, BUTTON_ID,
				(int) (GameActivity.mScreenWidth * 0.27f - bitmap[0].getWidth()),
				GameActivity.mScreenHeight - bitmap[0].getHeight(),
				bitmap[0].getWidth(), bitmap[0].getHeight());
		bitmap[0] = bitmap[1] = bitmap[2] = Tools
				.resizeImage(
						Tools.readBitMap(GameActivity.gameActivity,
								R.drawable.clear), buttonWidth,
						buttonWidth);
		insBtn[1] = new FunButton(bitmap, BUTTON_ID,
				(int) (GameActivity.mScreenWidth * 0.77f - bitmap[0].getWidth()),
				GameActivity.mScreenHeight - bitmap[0].getHeight(),
				bitmap[0].getWidth(), bitmap[0].getHeight());
	}

	public void loadResultShow() {
		// Each large result image is H wide and H/2 tall, centred across the screen at a quarter
		// of the height; ResultShow picks one by index 0, 1 or 2.
		Bitmap bitmap2 = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.win), GameActivity.mScreenHeight,
				GameActivity.mScreenHeight / 2);
		Bitmap bitmap3 = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.lose),
				GameActivity.mScreenHeight, GameActivity.mScreenHeight / 2);
		Bitmap bitmap4 = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.nowin),
				GameActivity.mScreenHeight, GameActivity.mScreenHeight / 2);
		float w = 580 * scale;
		float h = 62 * scale;
		int w1 = (int) w / 13;

		Bitmap timeNumbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.timenum), w1 * 13, (int) h);
		Digit digit = new Digit(timeNumbitmap, null, w1, (int) h);
		resultShow = new ResultShow(bitmap2, bitmap3, bitmap4,
				GameActivity.mScreenWidth / 2 - GameActivity.mScreenHeight / 2,
				GameActivity.mScreenHeight / 4, digit);
		bustbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.bust),
				(int) (235 * scale), (int) (71 * scale));
		blackjbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.blackjack),
				(int) (235 * scale), (int) (71 * scale));
		losebitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.losemin),
				(int) (368 * scale), (int) (233 * scale));
		winbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.winmin),
				(int) (368 * scale), (int) (233 * scale));
		nowinbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.nowinmin),
				(int) (368 * scale), (int) (233 * scale));
	}

	public void loadBitmap() {
		// The reward button starts at 28% of the width, and its three state images are the same
		// timer background.
		Bitmap timebg = Tools.readBitMap(mContext, R.drawable.timereward);
		int btn_w = (int) (270 * scale);
		int btn_h = (int) (85 * scale);
		timebitmap = Tools.resizeImage(timebg, btn_w, btn_h);
		Bitmap[] timebgs = { timebitmap, timebitmap, timebitmap };

		time_x = GameActivity.mScreenWidth * 0.28f;
		time_y = GameActivity.mScreenHeight / 60f;
		rewardBtn = new FunButton(timebgs, 112, (int) time_x,
				(int) time_y, btn_w, btn_h);

		Bitmap rewardbm = Tools
				.readBitMap(mContext, R.drawable.getreward);
		getRewardBm = Tools.resizeImage(rewardbm,
				(int) (151 * scale), (int) (52 * scale));
		float w = 421 * scale;
		float h = 38 * scale;
		int w1 = (int) w / 13;

		Bitmap timeNumbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.timenum), w1 * 13, (int) h);
		timerDigit = new Digit(timeNumbitmap, null, w1, (int) h);
		timerDigit.initPosition(620 * scale, 42 * scale);
	}

	public void loadLvbitmap() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lv);
		progressbt = Tools.resizeImage(bitmap, (int) (394 * scale),
				(int) (72 * scale));
		progress_w = progressbt.getWidth();
		progress_h = 72 * scale;
		progress_x = 1274 * scale;
		progress_y = 29 * scale;
		// The visible width is the percentage share of the bar; for a 197 px bar at 40%,
		// 197*40/100 = 78 px, and at 0% the rect is empty, so nothing shows.
		int width = progress_w * playInfo.percentage / 100;
		rectPrograss = new Rect((int) progress_x, (int) progress_y,
				(int) progress_x + width, (int) progress_y
						+ (int) progress_h);

		float w = 396 * scale;
		float h = 45 * scale;
		int w1 = (int) w / 11;

		Bitmap lvNumbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.number), w1 * 11,
				(int) h);
		lvDigit = new Digit(lvNumbitmap, null, w1, (int) h);

		// The progress digits use a 13-cell strip 432*scale wide, against 11 cells for the level
		// number.
		float w2 = 432 * scale;
		float h2 = 45 * scale;
		int w12 = (int) w2 / 13;
		Bitmap prNumbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.timenum), w12 * 13,
				(int) h);
		prograssDigit = new Digit(prNumbitmap, null, w12, (int) h2);
		prograssDigit.initPosition(1430 * scale, 42 * scale);
	}

	/**
	 * All three score digits share one number strip and one background four cells wide and 1.4
	 * cells tall; updateScoredigit places them each frame.
	 */
	public void loadCardScore() {
		float w = 500 * scale;
		float h = 50 * scale;
		int w1 = (int) w / 13;
		Bitmap bitmap = Tools.readBitMap(mContext, R.drawable.pokernumbg);
		Bitmap bgbitmap = Tools.resizeImage(bitmap, w1 * 4, (int) (h * 1.4));
		Bitmap numbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.timenum), w1 * 13, (int) h);
		blackScoredigit = new Digit(numbitmap, bgbitmap, w1, (int) h);
		player1Scoredigit = new Digit(numbitmap, bgbitmap, w1, (int) h);
		player2Scoredigit = new Digit(numbitmap, bgbitmap, w1, (int) h);
	}

	public void loadBetNum() {
		float w = 500 * scale;
		float h = 50 * scale;
		int w1 = (int) w / 13;
		Bitmap numbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.timenum), w1 * 13, (int) h);
		betNumDigit1 = new Digit(numbitmap, null, w1, (int) h);
		betNumDigit2 = new Digit(numbitmap, null, w1, (int) h);
	}

	public void loadResultDigit() {
		float w = 500 * scale;
		float h = 50 * scale;

		int w1 = (int) w / 13;
		Bitmap bitmap = Tools.readBitMap(mContext, R.drawable.winchipbg);
		Bitmap bgbitmap = Tools.resizeImage(bitmap, w1 * 10, 1.3f * h);
		Bitmap numbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.timenum), w1 * 13, (int) h);
		sepResultDigit = new Digit(numbitmap, bgbitmap, w1, (int) h);
		// The background is centred across the screen half a card below player_y, so player_y must
		// already be set by initPokerSize.
		sepResultDigit.setbgPositon(GameActivity.mScreenWidth / 2 - bgbitmap.getWidth()
				/ 2, player_y + pokerHeight / 2);
	}

	protected float scale;
	public GetRewardChip getRewardChip = new GetRewardChip();
	private Bitmap bgBmp, bgBmpDarker;
	float scale2 = .5f;

	/**
	 * The reward chip is three times a 201 x 145 base, starts just above the top edge, and falls
	 * to the screen centre by a third of its height per step; loadchipNum must run first because
	 * its digit is copied.
	 */
	public void loadGetWard() {
		Bitmap mbitmap = Tools.resizeImage(
				Tools.readBitMap(mContext, R.drawable.rewardchip), scale * 201 * 3,
				scale * 145 * 3);
		getRewardChip.init(mbitmap, GameActivity.mScreenWidth / 2 - mbitmap.getWidth()
				/ 2, 0 - mbitmap.getHeight());
		getRewardChip.setStepLength(mbitmap.getHeight() / 3);
		getRewardChip.move2newPosition(GameActivity.mScreenWidth / 2 - mbitmap.getWidth()
				/ 2, GameActivity.mScreenHeight / 2 - mbitmap.getHeight() / 2);
		getRewardChip.setDigit(new Digit(digit));
	}

	public void drawGetRewardChip(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bgBmpDarker, 0, 0, paint);
		// Each frame darkens the table and steps the chip; once it is no longer live, its amount
		// goes through setMyChipAmount, so a positive win counts into the balance over the next
		// frames.
		getRewardChip.toMoving();
		if (getRewardChip.isLive())
			getRewardChip.draw(canvas, paint);
		else {
			isGetRewardChip = false;
			setMyChipAmount(getRewardChip.getAmount());
		}

	}

	public void drawInsurance(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bgBmpDarker, 0, 0, paint);
		insBtn[0].draw(canvas, paint);
		insBtn[1].draw(canvas, paint);
	}

	/**
	 * Painted in this order: balance, chips and buttons for the state, scores, timer, level, the
	 * three hands, the bet labels, the hint hand, then the result; MyThread calls it with the
	 * holder lock held.
	 */
	public void onDraw(Canvas canvas, Paint paint) {
		buyChip.draw(canvas, paint);// 购买芯片按钮
		// Moves the next part of any pending win into the balance before the number is drawn.
		setMyChipAmount();
		digit.drawSymbol(canvas, playInfo.myChipAmount + "", paint);// 绘制chip数量
		if (state == CHOOSECHIP) {// 选择筹码时绘制这些筹码
			for (int i = 0; i < 5; i++) {
				if (mChips[i] != null) {
					mChips[i].draw(canvas, paint);
				}
			}
		}

		if (state == CHOOSECHIP) {// 只有在选择筹码的时候才绘制
			for (Chip c : betChips) {
				c.draw(canvas, paint);
			}
			if (betChips.size() > 0) {
				String text = "$" + chipAmount;
				// Centres the label under the stack: for "$120", four cells, x = W/2 - 2 cells.
				betNumDigit1.initPosition(GameActivity.mScreenWidth / 2
						- text.length() * betNumDigit1.getCellWidth() / 2,
						GameActivity.mScreenHeight / 2 + chipWidth / 2 + chipWidth);
				betNumDigit1.drawSymbol(canvas, text, paint);
			}
		}

		if (state == CHOOSECHIP) {
			for (int i = 0; i < 3; i++) {
				if (btns[i] != null) {
					btns[i].draw(canvas, paint);
				} else {
					break;
				}
			}
		} else if (state == DEALCARD) {
			for (int i = 3; i < 6; i++) {
				if (btns[i] != null) {
					btns[i].draw(canvas, paint);
				} else {
					break;
				}
			}
			btns[9].draw(canvas, paint);
		} else if (state == WAITSTATE) {
			for (int i = 6; i < 8; i++) {
				if (btns[i] != null) {
					btns[i].draw(canvas, paint);
				} else
					break;
			}
		}

		btns[8].draw(canvas, paint);
		// Scores appear only after dealing ends, because updateScoredigit reads slot 0 of each
		// hand and would index mCards with -1 before then.
		if (state != CHOOSECHIP && isFinishDealCard) {
			updateScoredigit();
			blackScoredigit.drawSymbol(canvas, "" + blackScore, paint);
			player1Scoredigit.drawSymbol(canvas, "" + playerScore, paint);
			if (model != NOMAL)
				player2Scoredigit.drawSymbol(canvas, "" + playerScore2, paint);
		}
		drawTime(canvas, paint);
		drawLvInfo(canvas, paint);

		// Cards are drawn slot by slot across the three hands, so later slots paint over earlier
		// ones in each fan.
		for (int i = 0; i < 9; i++) {
			if (mSheepCards[i] != -1)
				mCards[mSheepCards[i]].draw(canvas);
			if (mPlayerCards[i] != -1)
				mCards[mPlayerCards[i]].draw(canvas);
			if (mPlayerCards_2[i] != -1)
				mCards[mPlayerCards_2[i]].draw(canvas);
		}

		if (state != CHOOSECHIP) {
			int y = 0;
			for (int i = 0; i < 5; i++) {
				if (miniChips[i] > -1) {
					y = i;
					minibetChips[i].draw(canvas, paint);
					if (model != NOMAL)
						minibetChips_2[i].draw(canvas, paint);
				}
			}

			if (y >= 0 && y < 5) {
				if (model == NOMAL) {
					// The label is right-aligned to end at the hand's left edge: x = start_X -
					// cellWidth * length; in split mode both hands show the same chipAmount.
					String text = "$" + chipAmount;
					betNumDigit1.initPosition(start_X
							- betNumDigit1.getCellWidth() * text.length(), player_y
							+ pokerHeight - betNumDigit1.getCellHeight());
					betNumDigit1.drawSymbol(canvas, text, paint);
				} else if (model != NOMAL) {
					String text = "$" + chipAmount;
					betNumDigit1.initPosition(start_X2
							- betNumDigit1.getCellWidth() * text.length(), player_y
							+ pokerHeight - betNumDigit1.getCellHeight());
					betNumDigit2.initPosition(start_X3
							- betNumDigit2.getCellWidth() * text.length(), player_y
							+ pokerHeight - betNumDigit1.getCellHeight());
					betNumDigit1.drawSymbol(canvas, text, paint);
					betNumDigit2.drawSymbol(canvas, text, paint);
				}
			}
		}

		// The hint hand points at chip 0 while nothing is bet and at button 0 once a chip is
		// placed.
		if (fistInst && !playInfo.isDateReward && !isGetRewardChip) {
			if (state == CHOOSECHIP) {
				if (chipAmount == 0) {
					canvas.drawBitmap(handbmp, mChips[0].getPosition_X()
							+ chipWidth / 2 - handOffset,
							mChips[0].getPosition_Y() - chipWidth / 2
									- handbmp.getHeight() + handOffset, paint);
				} else
					canvas.drawBitmap(handbmp, buttonPosition[0].x + buttonWidth / 2
							- handOffset, buttonPosition[0].y - buttonWidth / 2
							- handbmp.getHeight() + handOffset, paint);
				// At chipWidth 147 the step is 2, so the hand moves from 73 down to below 0, about
				// 37 frames or roughly 1.5 s at 40 ms a frame, before it wraps.
				handOffset -= Math.max(1, chipWidth / 50);
				if (handOffset < 0)
					handOffset = chipWidth / 2;
			} else
				fistInst = false;
		}
		drawNomalResult(canvas, paint);
	}

	private void drawNomalResult(Canvas canvas, Paint paint) {
		// Index 0 is a player win, 1 a loss and 2 a push; nothing shows while dealt cards are
		// still queued.
		if (waitRunCards.size() == 0) { // 发牌后才显示结果
			if (state == WIN_PLAYER)
				resultShow.draw(canvas, 0);
			else if (state == WIN_BLACKER)
				resultShow.draw(canvas, 1);
			else if (state == WIN_NO)
				resultShow.draw(canvas, 2);
		}
	}

	private void drawTime(Canvas canvas, Paint paint) {
		rewardBtn.draw(canvas, paint);
		if (isReward)
			canvas.drawBitmap(getRewardBm, 620 * scale, time_y * 1.9f, paint);
		else {
			// Nine minutes and five seconds show as "09:05"; once isReward is set, the reward
			// bitmap replaces the digits.
			String str = String.format("%02d:%02d", minutesTime, secondsTime);
			timerDigit.drawSymbol(canvas, str, paint);
		}

	}

	private void drawLvInfo(Canvas canvas, Paint paint) {
		// The clip is saved and restored so that only the bar is cut to the progress rect.
		canvas.save();
		canvas.clipRect(rectPrograss);
		canvas.drawBitmap(progressbt, rectPrograss.left, rectPrograss.top, paint);
		canvas.restore();
		// One-digit levels start 20*scale further right than two-digit levels, so a single digit
		// sits centred.
		if (playInfo.level < 10)
			lvDigit.initPosition(1200 * scale, 42 * scale);
		else
			lvDigit.initPosition(1180 * scale, 42 * scale);
		lvDigit.drawSymbol(canvas, "" + playInfo.level, paint);
		prograssDigit.drawSymbol(canvas, "" + playInfo.percentage + "%", paint);
	}

	protected void updateScreen() {
		ismMove = false;
		// A chip chosen since the last frame joins the moving list here, so betChips is changed
		// only on the render thread.
		if (waitBetChip != null) {
			betChips.add(waitBetChip);
			waitBetChip = null;
			if (betChips.size() >= 30) {
				betChips.remove(0);
			}
		}
		for (Chip c : betChips) {
			if (c.toMoving())
				ismMove = true;
			// Once any chip has moved past the bottom edge, the whole list is cleared after the
			// loop, since the stack is being swept away.
			if (c.getPosition_Y() >= GameActivity.mScreenHeight) {
				isClear = true;
			}
		}
		if (isClear) {
			betChips.clear();
			isClear = false;
		}

		for (int i = 0; i < 5; i++) {
			if (miniChips[i] > -1) { // minibetChips
				if (minibetChips[i].toMoving()) {
					ismMove = true;
				}
				if (model != NOMAL) {
					if (minibetChips_2[i].toMoving())
						ismMove = true;
				}
			}
		}

		for (int i = 0; i < 18; i++) { // allRunCards
			if (allRunCards[i] > -1) {
				if (mCards[allRunCards[i]].toMoving()) {
					ismMove = true;
				} else {
					// A card that has stopped frees its slot, so add2allRun can reuse it.
					allRunCards[i] = -1;
				}
			}
		}
	}

	BetChipPosition betChipPosition;
	protected boolean isStartMove = true;
	boolean isClear;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Each bet chip keeps its target y and gets an x from betChipPosition for its amount.
	 */
	protected void updateChipPosition() {
		for (Chip c : betChips) {
			c.move2newPosition(betChipPosition.getX(c.getAmount()),
					c.getTarget_Y());
		}
	}

	/**
	 * Queues every card in all three hands so updateScreen animates them together.
	 */
	protected void allPoker2Run() {
		for (int i = 0; i < 9; i++) {
			if (mSheepCards[i] != -1) {
				add2allRun(mSheepCards[i]);
			}
			if (mPlayerCards[i] != -1) {
				add2allRun(mPlayerCards[i]);
			}
			if (mPlayerCards_2[i] != -1) {
				add2allRun(mPlayerCards_2[i]);
			}
		}
	}

	/**
	 * Each card gets x from getPokerPosition for its slot and the hand size; the first hand uses
	 * the centred layout when not split and the left-third layout when split.
	 */
	protected void updatePokerPosition() {
		// 0玩家手牌下标，比如只有两张，则totalN1为2
		int totalN = fillPostion(0);// player
		int totalN1 = fillPostion(2);
		for (int i = 0; i < 9; i++) {
			if (mPlayerCards_2[i] != -1) {
				mCards[mPlayerCards_2[i]].move2newPosition(getPokerPosition(2, i,
						totalN1), player_y);
			}
			if (mPlayerCards[i] != -1) {
				if (model == NOMAL) {
					mCards[mPlayerCards[i]].move2newPosition(getPokerPosition(0, i,
							totalN), player_y);
				} else {
					mCards[mPlayerCards[i]].move2newPosition(getPokerPosition(1, i,
							totalN), player_y);
				}
			}
		}
	}

	public void updateSheepPokerPosition() {
		int totalS;
		if (isFinishDealCard) {
			// After dealing, the count comes from fillPostion(3), and the cards before it are
			// queued so they slide to their re-centred spots.
			totalS = fillPostion(3);
			for (int i = 0; i < totalS - 1; i++) {
				if (mSheepCards[i] == -1)
					continue;
				add2allRun(mSheepCards[i]);
			}
		} else
			totalS = fillPostion(1);// sheep
		// Every sheep card moves to sheep_y at its fanned x, stopping at the first empty slot.
		for (int i = 0; i < 9; i++) {
			if (mSheepCards[i] > -1) {
				if (mSheepCards[i] != -1) {
					mCards[mSheepCards[i]].move2newPosition(getPokerPosition(-1, i,
							totalS), sheep_y);
				}
			} else
				break;
		}
	}

	/**
	 * Each score sits one chip width left of the hand's first card: a chip-half below its top for
	 * the sheep hand, 10 px below for the player hands.
	 */
	public void updateScoredigit() {
		blackScoredigit.setbgPositon((int) mCards[mSheepCards[0]].getPosition_X()
				- chipWidth, (int) mCards[mSheepCards[0]].getPosition_Y()
				+ chipWidth / 2);
		player1Scoredigit.setbgPositon((int) mCards[mPlayerCards[0]].getPosition_X()
				- chipWidth, (int) mCards[mPlayerCards[0]].getPosition_Y() + 10);
		if (model != NOMAL)
			player2Scoredigit.setbgPositon(
					(int) mCards[mPlayerCards_2[0]].getPosition_X() - chipWidth,
					(int) mCards[mPlayerCards_2[0]].getPosition_Y() + 10);
	}

	/**
	 * Win total not yet counted into playInfo.myChipAmount; the per-frame setMyChipAmount() draws
	 * it down.
	 */
	private int waitAddChip;

	/**
	 * A positive amount is only queued; zero or negative is applied at once, clamped at 0, and
	 * chip availability is checked again.
	 */
	protected void setMyChipAmount(int amount) {
		if (amount > 0)// 赢了加钱
			waitAddChip += amount;
		else {
			playInfo.myChipAmount += amount;
			if (playInfo.myChipAmount < 0)
				playInfo.myChipAmount = 0;
			checkChipState();
		}
	}

	protected void setMyChipAmount() {
		if (waitAddChip > 0) {
			String str = waitAddChip + "";
			// Steps by 10^(digits-2) plus 2 while at least 2 more remain; 1250 gives 100 + 2 = 102
			// per frame, 150 gives 10 + 2 = 12, and one- or two-digit values move 1 per frame, so
			// large wins count up faster.
			int l = str.length() - 2;
			if (l > 0) {
				int p = (int) Math.pow(10, l);
				playInfo.myChipAmount += p;
				waitAddChip -= p;
				if (waitAddChip >= 2) {
					playInfo.myChipAmount += 2;
					waitAddChip -= 2;
				}
				checkChipState();
			} else {
				if (waitAddChip >= 1) {
					playInfo.myChipAmount += 1;
					waitAddChip -= 1;
				}
				checkChipState();
			}
		}
	}

	/**
	 * Hides each table chip that costs more than the balance; with 60, the 10, 20 and 50 chips
	 * show and the 100 and 500 chips hide.
	 */
	protected void checkChipState() {
		for (int i = 0; i < 5; i++) {
			if (mChips[i].getAmount() > playInfo.myChipAmount)
				mChips[i].setShow(false);
			else
				mChips[i].setShow(true);
		}
	}

	/**
	 * @param type
	 *            -1为庄家的牌，0为玩家的牌，1为分牌后第一手，2为分牌后第二手
	 * @param n
	 *            第几张牌
	 * @param totalN
	 *            该手牌的张数
	 * @return 牌的x坐标
	 */
	private int getPokerPosition(int type, int n, int totalN) {
		// The fan is centred on its anchor: with a 1680 px screen, 226 px cards, 56 px steps and
		// three cards, the span is 338, so start_X = 840 - 169 = 671 and cards land at 671, 727
		// and 783.
		int px;
		if (type == -1) {// JeckCard
			start_X_jack = GameActivity.mScreenWidth / 2
					- (pokerWidth + pokerSpace * (totalN - 1)) / 2;
			px = start_X_jack + pokerSpace * n;
		} else if (type == 0) {
			start_X = GameActivity.mScreenWidth / 2
					- (pokerWidth + pokerSpace * (totalN - 1)) / 2;
			px = start_X + pokerSpace * n;
		} else if (type == 1) {
			start_X2 = GameActivity.mScreenWidth / 3 - (pokerWidth + pokerSpace
					* (totalN - 1)) / 2;
			px = start_X2 + pokerSpace * n;
		} else {
			start_X3 = GameActivity.mScreenWidth / 3 * 2 - (pokerWidth + pokerSpace
					* (totalN - 1)) / 2;
			px = start_X3 + pokerSpace * n;
		}
		return px;
	}

	/**
	 * Stacks the bet mini chips left of the hand, from index 4 down: the first one found sits
	 * lowest at nine tenths of a card width below player_y, and each next rises by a tenth.
	 */
	protected void creatMiniChip() {
		int startx;
		if (model == NOMAL)
			startx = start_X;
		else
			startx = start_X2;
		int y = 0;
		for (int i = 4; i >= 0; i--) {
			if (miniChips[i] > -1) {
				minibetChips[i].move2newPosition(startx - chipWidth / 3 * 2,
						player_y + pokerWidth / 10 * (9 - y));
				if (model != NOMAL)
					minibetChips_2[i].move2newPosition(start_X3 - chipWidth / 3 * 2,
							player_y + pokerWidth / 10 * (9 - y));
				y++;
			}
		}
	}

	/**
	 * Runs posted Runnables on the looper of the thread that builds the view, not on the render
	 * thread.
	 */
	Handler myhandle = new Handler();

	/**
	 * Counts down once a second from 9:59, so about 600 ticks pass before minutes drop below zero,
	 * set isReward and stop the reposting.
	 */
	Runnable timeRun = new Runnable() {

		@Override
		public void run() {
			secondsTime--;
			if (secondsTime < 0) {
				secondsTime = 59;
				minutesTime--;
				if (minutesTime < 0) {
					isReward = true;
					return;
				}
			}
			myhandle.postDelayed(timeRun, 1000);
		}
	};
	protected int secondsTime = 59, minutesTime = 9;

	protected boolean isReward = false;

	/**
	 * Only a non-split hand has its mini chips sent away; the runnable is posted with no delay.
	 */
	protected void closeMiniChip() {
		if (model == NOMAL) {
			myhandle.postDelayed(chipResultRun, 0);
		}
	}

	/**
	 * A player win sends every bet mini chip toward x = W/10 and any other state toward two thirds
	 * of the width, both one chip above the top edge; the faster step is set only around the move
	 * call.
	 */
	public Runnable chipResultRun = new Runnable() {

		@Override
		public void run() {
			int x, y;
			if (state == WIN_PLAYER) {
				x = GameActivity.mScreenWidth / 10;
			} else
				x = (GameActivity.mScreenWidth / 3) * 2;
			y = -chipWidth;
			for (int i = 0; i < 5; i++) {
				if (miniChips[i] > -1) {
					minibetChips[i].setStepLength(pokerWidth / 5);
					minibetChips[i].move2newPosition(x, y);
					minibetChips[i].setStepLength(pokerWidth / 21);
				}
			}
		}
	};

	/**
	 * Each new surface gets a new render thread, and that thread restarts the countdown.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.e("cardview", "surfaceCreated");
		myThread = new MyThread(holder);
		myThread.setSurfaceOK(true);
		myThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e("cardview", "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Removing the pending tick pauses the countdown while there is no surface; MyThread.run
		// posts it again.
		myhandle.removeCallbacks(timeRun);
		myThread.setSurfaceOK(false);
		myThread.setmRun(false);
		// The draw loop stops here, so any win still queued for the ticking animation is credited
		// in full now rather than lost, once a frame under way has ended.
		synchronized (holder) {
			if (waitAddChip > 0) {
				playInfo.myChipAmount += waitAddChip;
				waitAddChip = 0;
			}
		}
	}

	/**
	 * Render loop; mRun ends it, and mSurfaceOK skips drawing while the surface is gone.
	 */
	public class MyThread extends Thread {
		/**
		 * 40 ms per frame, about 25 frames a second.
		 */
		private static final int FRAME_DELAY = 40;
		private long mLastTime;
		private SurfaceHolder holder;
		private boolean mRun;
		boolean mSurfaceOK = false;

		public MyThread(SurfaceHolder holder) {
			this.holder = holder;
			mRun = true;
		}

		public boolean ismRun() {
			return mRun;
		}

		public void setmRun(boolean mRun) {
			this.mRun = mRun;

		}

		@Override
		@SuppressLint("WrongCall")
		public void run() {
			Canvas canvas;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 图片的样式
			paint.setDither(false);

			// Removing before posting keeps at most one countdown tick pending when threads are
			// recreated.
			myhandle.removeCallbacks(timeRun);
			myhandle.postDelayed(timeRun, 1000);
			while (mRun) {
				long now = System.currentTimeMillis();
				// Sleeps for what remains of 40 ms after the time taken on the last pass; on the
				// first pass mLastTime is 0, so the delay is negative and there is no sleep.
				long delay = (mLastTime + FRAME_DELAY) - now;
				if (delay > 0) {
					try {
						sleep(delay);
					} catch (InterruptedException e) {
					}
				}
				mLastTime = now;
				canvas = null;
				try {
					if (surfaceOK()) {
						// State is updated and drawn under the holder lock, the same lock
						// surfaceDestroyed takes.
						synchronized (holder) {
							canvas = holder.lockCanvas(null);
							if (canvas != null && mRun) {
								// The view sits on top with a translucent format, so the frame is
								// cleared to transparent first; the draw filter then turns on
								// anti-aliasing and bitmap filtering for every draw.
								canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
								canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
										Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
								// Positions are advanced before painting, so each frame shows this
								// step's state.
								updateScreen();
								canvas.drawBitmap(bgBmp, 0, 0, paint); // 绘制桌面
								onDraw(canvas, paint);
								// The overlays come after onDraw so their darker background covers
								// the whole table.
								if (isGetRewardChip)
									drawGetRewardChip(canvas, paint);
								if (isInsurance)
									drawInsurance(canvas, paint);
							}
						}
					}
				} catch (Exception e) {
					// A failed frame is only printed; the finally block still posts a locked
					// canvas, so the surface is released and the loop goes on.
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}

		/**
		 * Set to true by surfaceCreated before the thread starts and to false by surfaceDestroyed.
		 */
		public void setSurfaceOK(boolean b) {
			this.mSurfaceOK = b;
		}

		public boolean surfaceOK() {
			return mSurfaceOK;
		}
	}

}
