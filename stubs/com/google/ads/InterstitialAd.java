/*
 * Stand-in for the ad service (not the real SDK): it has no ad to give, so loadAd tells the
 * listener that it failed and isReady() stays false. Only the members that ArduinoControl uses
 * are here.
 */
package com.google.ads;

import android.app.Activity;

/** A full-screen ad. */
public class InterstitialAd implements Ad {
	private AdListener listener;

	/**
	 * Both arguments are ignored here; the real SDK uses them to request ads.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// The real SDK loads over the network and calls back later; here the failure is reported
		// at once, inside this call.
		listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
