package com.ijoysoft.adv;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A plain stand-in for the ad service, with only the members that GameActivity calls. Ads are
 * off here: there is no banner, no rate dialog and no exit interstitial.
 */
public class AdvManager {
	private static final AdvManager INSTANCE = new AdvManager();

	public static AdvManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context, AdvConfigure configure) {
	}

	public void loadInterstitialAdv(Activity activity) {
	}

	public void onCreateWithInterstitial(Activity activity, int index) {
	}

	public View getRectAdvView(boolean first) {
		return null;
	}

	public boolean canShowRateDialog() {
		return false;
	}

	public void showRateDialog(Activity activity, Runnable run) {
		run.run();
	}

	/** Shows nothing; false lets the game open its own exit dialog. */
	public boolean showExitInterstitialAdv(Activity activity, Runnable run) {
		return false;
	}
}
