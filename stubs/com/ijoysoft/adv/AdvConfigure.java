package com.ijoysoft.adv;

/** A plain stand-in for the ad service's settings: ads are off here, so nothing is kept. */
public class AdvConfigure {
	public AdvConfigure setAdvEnabled(boolean enabled) {
		return this;
	}

	public AdvConfigure setRateExtraButtonVisible(boolean visible) {
		return this;
	}

	public AdvConfigure setInterstitialFirstShow(boolean first) {
		return this;
	}

	public AdvConfigure setRectFirstShow(boolean first) {
		return this;
	}
}
