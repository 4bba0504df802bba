/*
 * Runs the blackjack screen. On creation it sets up the ad manager, stores the screen size in
 * static fields and loads saved player data from private preferences. It then passes that data and
 * a PlayListener to the SheepCardView from the layout. The view calls back through the listener to
 * open the result, no-money, settings, chip-buying and daily-reward dialogs, each an anonymous
 * dialog subclass that acts on the view when clicked. Player data is written back on stop, on
 * destroy and on exit. The back key leads to a rate dialog, an exit ad or an exit confirmation,
 * and the volume keys change the system stream.
 */
package com.wang.blackjack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ijoysoft.adv.AdvConfigure;
import com.ijoysoft.adv.AdvManager;
import com.umeng.analytics.MobclickAgent;
import com.wang.base.Tools;
import com.wang.entity.PlayInfo;
import com.wang.view.CardView;
import com.wang.view.MyDialog;
import com.wang.view.MyDialogForClick;
import com.wang.view.SheepCardView;

import game.casino.poker.blackjack.R;

/**
 * 游戏入口
 * 
 */
public class GameActivity extends Activity {
	/**
	 * Static reference to the most recently created activity; keyListener passes it to the rate
	 * dialog.
	 */
	public static GameActivity gameActivity;
	public static int mScreenWidth;//屏幕宽度
	public static int mScreenHeight;//屏幕高度
	/**
	 * Integer arithmetic scaled from a 2400-wide screen: a width of 2400 gives 220, and a width of
	 * 1920 gives 422400/2400 = 176.
	 */
	public static int stepLength;//两张卡牌之间的间距
	public SharedPreferences myPrefsRate;
	/**
	 * Preferences key under which the serialized PlayInfo string is stored.
	 */
	public final String gameData="blackjack";
	public SheepCardView mSheepCardView;
	/**
	 * Handed to the card view; each callback forwards to one dialog method or to savePlayInfo.
	 */
	public PlayListener playListener=new PlayListener()
	{
		@Override
		public void showAdDialog(int money) {
			showResultDialog(money);
		}
		@Override
		public void noMoney() {
			showDialog();
		}
		@Override
		public void setting() {
			settingDialog();
		}
		@Override
		public void buyChip() {
			buyChipDialog();
		}
		@Override
		public void dayReward() {
			getDayReward();
		}
		@Override
		public void saveGameData() {
			savePlayInfo();
		}
	};
	PlayInfo playInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		AdvManager.getInstance().init(this.getApplicationContext(), new AdvConfigure().setAdvEnabled(false).setRateExtraButtonVisible(false).setInterstitialFirstShow(true).setRectFirstShow(true));
		AdvManager.getInstance().loadInterstitialAdv(this);
		AdvManager.getInstance().onCreateWithInterstitial(this,0);
        gameActivity=this;
        // Fills the static screen sizes before the layout is inflated, so they are already set
        // when the card view is constructed.
        initGame();
        // Must run before setPlayInfo below, because it creates playInfo; savePlayInfo also
        // dereferences it.
        getPlayInfo();
        setContentView(R.layout.game);
        mSheepCardView=findViewById(R.id.cardview);
        mSheepCardView.setGameActivity(this);
        mSheepCardView.setPlayListener(playListener);
        mSheepCardView.setPlayInfo(playInfo);
        mSheepCardView.initSound();
        mAudioManager=(AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // The same stream the volume keys change in onKeyDown.
        currentVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // Ratio used for the volume toast, for example 4 of 7 gives 0.571.
        playVolume=(float)currentVolume/maxVolume;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
	protected void onRestart() {
		super.onRestart();
	}
    @Override
    protected void onStop() {
    	// Saving here keeps progress if the process is later killed without onDestroy.
    	savePlayInfo();
        super.onStop();
    }
    @Override
    protected void onDestroy() {
    	savePlayInfo();
    	super.onDestroy();
    }
    private void initGame()
    {
    	int m[]=Tools.getScreenSize(getWindowManager());
    	// Taking max and min makes the width the long side whatever orientation is reported, so
    	// 1080x2400 gives width 2400 and height 1080.
    	mScreenWidth=Math.max(m[1], m[0]);
    	mScreenHeight=Math.min(m[1], m[0]);
    	stepLength=(mScreenWidth*220)/2400;
    }
	private void getChip(int money)
	{
		mSheepCardView.buyChip(money);
	}
	/**
	 * Plays the reward sound, flags the view to show its reward chip and sets that chip to
	 * playInfo.rewardMoney.
	 */
	private void receiveDayReward()
	{
		mSheepCardView.playSound(CardView.getRewardSound);
		mSheepCardView.isGetRewardChip=true;
		mSheepCardView.getRewardChip.setAmount(playInfo.rewardMoney);
	}
	/**
	 * Shows the round result: a positive amount appears as text, zero shows the no-win image and a
	 * negative amount shows the lose image. A rectangle ad view, when one is returned, is placed
	 * in the banner area.
	 */
	private void showResultDialog(int money)
	{
		final  View adView=AdvManager.getInstance().getRectAdvView(true);
		MyDialogForClick dialog=new MyDialogForClick(this, R.layout.result)
		{
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				if(money>0)
				{
					TextView tv=findViewById(R.id.getmoneytv);
					tv.setText(""+money);
					tv.setVisibility(View.VISIBLE);
				}else if(money==0)
				{
					findViewById(R.id.imageView1).setBackgroundResource(R.drawable.nowin);
				}if(money<0)
				{
					findViewById(R.id.imageView1).setBackgroundResource(R.drawable.lose);
				}
				if(adView!=null)
				{
					LinearLayout ad=findViewById(R.id.adbanner);
					ad.setVisibility(View.VISIBLE);
					ad.addView(adView);
				}
			}
			@Override
			public void onClick(View v) {
				// button1 deals with code 6 and button2 with code 7; the dialog closes after any
				// click.
				switch(v.getId())
				{
					case R.id.button1:
						mSheepCardView.dealButtonClick(6);
						break;
					case R.id.button2:
						mSheepCardView.dealButtonClick(7);
						break;
				}
				dismiss();
			}
		};
		// Routes the back key to the shared exit flow instead of just closing the dialog.
		dialog.setOnKeyListener(keyListener);
		dialog.show();
	}
	public void getDayReward()
	{
		MyDialogForClick myd=new MyDialogForClick(this, R.layout.dayreward)
		{
			@Override
			public void onClick(View v) {
				receiveDayReward();
				// Clears the flag for this session; on the next load, the date saved by
				// savePlayInfo decides whether the reward is offered again.
				playInfo.isDateReward=false;
				dismiss();
				super.onClick(v);
			}
		};
		myd.show();
	}
	public void buyChipDialog()
	{
		MyDialogForClick myd=new MyDialogForClick(this, R.layout.buychip)
		{
			@Override
			public void onClick(View v) {
				// Maps the three buttons to 10000, 30000 and 100000 chips; other ids only reach
				// super.onClick.
				switch(v.getId())
				{
					case R.id.buychip0:
						dismiss();
						getChip(10000);
						break;
					case R.id.buychip1:
						dismiss();
						getChip(30000);
						break;
					case R.id.buychip2:
						dismiss();
						getChip(100000);
						break;
				}
				super.onClick(v);
			}
		};
		myd.show();
	}
	public void settingDialog()
	{
		MyDialog myd=new MyDialog(this, R.layout.setting)
		{
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				switch(v.getId())
				{
					case R.id.setmusic:
						if(m.getAction()==MotionEvent.ACTION_DOWN)
						{
							findViewById(R.id.setmusic).setBackgroundResource(R.drawable.music2);
						}
						else if(m.getAction()==MotionEvent.ACTION_UP)
						{
							// Static flag shared with CardView; only soundOn is persisted by
							// savePlayInfo, so this music setting is not saved.
							CardView.musicOn=!CardView.musicOn;
							if(CardView.musicOn)
								findViewById(R.id.setmusic).setBackgroundResource(R.drawable.music3);
							else
								findViewById(R.id.setmusic).setBackgroundResource(R.drawable.music);
						}
						break;
					case R.id.setsound:
						if(m.getAction()==MotionEvent.ACTION_DOWN)
						{
							findViewById(R.id.setsound).setBackgroundResource(R.drawable.sound2);
						}
						else if(m.getAction()==MotionEvent.ACTION_UP)
						{
							CardView.soundOn=!CardView.soundOn;
							if(CardView.soundOn)
								findViewById(R.id.setsound).setBackgroundResource(R.drawable.sound3);
							else
								findViewById(R.id.setsound).setBackgroundResource(R.drawable.sound);
						}
						break;
					case R.id.sethelp:
						if(m.getAction()==MotionEvent.ACTION_UP)
							showHelp();
						break;
					case R.id.setclose:
						if(m.getAction()==MotionEvent.ACTION_UP)
							dismiss();
						break;
				}
				return super.onTouch(v, m);
			}
		};
		myd.show();
	}
	public void showHelp()
	{
		MyDialogForClick myd=new MyDialogForClick(this, R.layout.help)
		{
			@Override
			public void onClick(View v) {
				dismiss();
				super.onClick(v);
			}
		};
		myd.show();
	}
	/**
	 * No-money dialog with a countdown. Each tick, posted 1000 ms after the previous one, lowers
	 * time and updates the text. After ten ticks time reaches 0, the text hides and the get-money
	 * button appears. Clicking calls setMyMoney and dismisses.
	 */
	public void showDialog()
	{
		MyDialogForClick mye=new MyDialogForClick(this, R.layout.nomoney)
		{
			Handler myHandle;
			int time=10;
			Runnable myrun=new Runnable() {
				@Override
				public void run() {
					time--;
					if(time<=0)
					{
						findViewById(R.id.getmoneybtn).setVisibility(View.VISIBLE);
						findViewById(R.id.timetext).setVisibility(View.INVISIBLE);
					}else
					{
						((TextView)findViewById(R.id.timetext)).setText("wait  "+time+"s");
						myHandle.postDelayed(myrun, 1000);
					}
				}
			};
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				myHandle=new Handler();
				myHandle.postDelayed(myrun, 1000);
			}
			@Override
			public void onClick(View v) {
				mSheepCardView.setMyMoney();
				dismiss();
			}
		};
		mye.setOnKeyListener(keyListener);
		mye.show();
	}
	@SuppressWarnings("unused")
	private void showinfo()
	{
		MyDialogForClick mye=new MyDialogForClick(this, R.layout.info);
		mye.show();
	}
	/**
	 * On back press it tries the rate dialog, then the exit interstitial, and finally the exit
	 * confirmation, returning false. Every other key event, including back release, returns true
	 * and is consumed.
	 */
	DialogInterface.OnKeyListener keyListener=new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(final DialogInterface dialog, int keyCode,
				KeyEvent event) {
			boolean handled=false;
			if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN)
			{
				if(AdvManager.getInstance().canShowRateDialog())
				{
					AdvManager.getInstance().showRateDialog(gameActivity,exitRun);
				}else if(!AdvManager.getInstance().showExitInterstitialAdv(GameActivity.this,exitRun))
				{
					exitGame();
				}
			}else
			{
				handled=true;
			}
			return handled;
		}
	};
	//back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled=false;
    	// The else-if chain binds to the inner if, so every branch below runs only on ACTION_DOWN.
    	if(event.getAction()==KeyEvent.ACTION_DOWN)
        if(keyCode==KeyEvent.KEYCODE_BACK)//点击了返回键
        {
			if(AdvManager.getInstance().canShowRateDialog())
			{
				AdvManager.getInstance().showRateDialog(this,exitRun);
			}else if(!AdvManager.getInstance().showExitInterstitialAdv(GameActivity.this,exitRun))
			{
				exitGame();
			}
    	}
    	else if(keyCode==KeyEvent.KEYCODE_MENU)
    	{
    		// 菜单键不处理
    	}else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP)
    	{
    		// Pre-increment then clamp: with a maximum of 7 and a current level of 7, ++ gives 8
    		// and min brings it back to 7.
    		currentVolume=Math.min(maxVolume, ++currentVolume);
    		mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, currentVolume, 0);
    		playVolume=(float)currentVolume/maxVolume;
    		if(mToast!=null)
    			mToast.cancel();
    		// Shows the level as a whole percent, for example 4/7 shows 57%; the previous toast is
    		// cancelled first so repeated presses do not queue.
    		mToast=Toast.makeText(this, "Sound: "+(int)(playVolume*100)+"% ", 700);
    		mToast.show();
    		handled=true;
    	}else if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)
    	{
    		// Clamped at 0, so pressing at silence keeps the level at 0.
    		currentVolume=Math.max(0, --currentVolume);
    		mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, currentVolume, 0);
    		playVolume=(float)currentVolume/maxVolume;
    		if(mToast!=null)
    			mToast.cancel();
    		mToast=Toast.makeText(this, "Sound: "+(int)(playVolume*100)+"% ", 700);
    		mToast.show();
    		handled=true;
    	}
    	return handled;
    }
	AudioManager mAudioManager;
	/**
	 * Read from the AudioManager only in onCreate and then tracked locally by the key handlers.
	 */
	int currentVolume;
	int maxVolume;
	float playVolume;
	Toast mToast;
    //退出游戏的方法，显示dialog
    private void exitGame()
    {
        MyDialogForClick exitinfo=new MyDialogForClick(this, R.layout.exitview)
        {
        	@Override
        	public void onClick(View v) {
        		switch(v.getId())
        		{
        			case R.id.sureexit://退出游戏
        				savePlayInfo();
        				exitRun.run();
        				break;
        			case R.id.canelexit:
        				dismiss();
        				break;
        		}
        	}
        };
        exitinfo.show();
    }
    /**
     * Final exit path, also handed to the ad manager to run after the rate dialog or exit ad. It
     * saves, finishes, then kills the process.
     */
    private Runnable exitRun=new Runnable() {
		@Override
		public void run() {
			savePlayInfo();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Each value is committed in its own edit. Writing "having" as false makes the next
	 * getPlayInfo set CardView.fistInst to false.
	 */
	public void savePlayInfo()
	{
		myPrefsRate=getPreferences(MODE_PRIVATE);
		myPrefsRate.edit().putString(gameData, playInfo.getData()).commit();
		myPrefsRate.edit().putBoolean("isSound", CardView.soundOn).commit();
		myPrefsRate.edit().putString("date", playInfo.getdate()).commit();
		myPrefsRate.edit().putBoolean("having", false).commit();
	}
	/**
	 * Missing keys fall back to defaults: sound on, and the "having" flag true, which marks a
	 * first launch.
	 */
	public void getPlayInfo()
	{
		myPrefsRate=getPreferences(MODE_PRIVATE);
		String gamedataStr=myPrefsRate.getString(gameData, "");
		CardView.soundOn=myPrefsRate.getBoolean("isSound",true);
		playInfo=new PlayInfo(gamedataStr);
		playInfo.setDateReward(myPrefsRate.getString("date", ""));
		// Shows the reward dialog right away; the reward itself is applied only on click, once the
		// card view exists.
		if(playInfo.isDateReward)
		{
			getDayReward();
		}
		CardView.fistInst=myPrefsRate.getBoolean("having", true);
	}
	/**
	 * Callbacks from the card view to this activity; each one opens a dialog or saves data, see
	 * playListener.
	 */
	public interface PlayListener
	{
		/**
		 * The sign of money chooses the result image in showResultDialog.
		 */
		void showAdDialog(int money);
		void noMoney();
		void setting();
		void buyChip();
		void dayReward();
		/**
		 * Implemented by savePlayInfo, which writes the current playInfo to preferences.
		 */
		void saveGameData();
	}
}
