/*
 * Stand-in for the ad service (not the real SDK): it has no ad to give. Only the members that
 * ArduinoControl uses are here.
 */
package com.google.ads;

/** What to ask the ad service for. */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		/**
		 * Only NO_FILL exists here, while the real SDK's ErrorCode also has INVALID_REQUEST,
		 * NETWORK_ERROR and INTERNAL_ERROR.
		 */
		NO_FILL
	}

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** Test devices only matter to a service that has ads to give. */
	public void addTestDevice(String device) {
	}
}
