/*
 * Stand-in for the Google consent SDK (an ad consent service; not served here): where the SDK
 * takes the device to be, for testing.
 */
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
