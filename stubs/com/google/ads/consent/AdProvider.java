/*
 * Stand-in for the Google consent SDK (an ad consent service; not served here): an ad technology
 * provider. The game reads nothing from it.
 */
package com.google.ads.consent;

public class AdProvider {
}
