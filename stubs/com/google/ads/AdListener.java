/*
 * Stand-in for the ad service (not the real SDK): it has no ad to give. Only the members that
 * ArduinoControl uses are here.
 */
package com.google.ads;

/** Told what happens to an ad. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
