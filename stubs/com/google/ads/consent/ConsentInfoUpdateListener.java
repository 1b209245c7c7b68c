/*
 * Stand-in for the Google consent SDK (an ad consent service; not served here): the answer to a
 * consent information update.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
