/*
 * Stand-in for the Google Mobile Ads SDK (an ad service; not served here): the status that
 * initialization hands to its listener. The game reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
