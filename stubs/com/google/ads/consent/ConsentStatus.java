/*
 * Stand-in for the Google consent SDK (an ad consent service; not served here): the player's
 * ad consent.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
