/*
 * Stand-in for the ad service (not the real SDK): it has no ad to give. Only the members that
 * ArduinoControl uses are here.
 */
package com.google.ads;

/** An ad, as the listener is told of it. */
public interface Ad {
}
