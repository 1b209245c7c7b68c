/*
 * Stand-in for the Google consent SDK (an ad consent service, whose server is not here). There is
 * no location lookup, so the request location is unknown, which counts as in the EEA, unless the
 * debug geography says otherwise. An update fails for a blank publisher id; otherwise it answers
 * the status last given. Both answers come on the main looper. One instance per application.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;

    private final Context context;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final String publisherId : publisherIds) {
            if (publisherId == null || publisherId.trim().isEmpty()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailedToUpdateConsentInfo("Invalid publisher id: '" + publisherId + "'");
                    }
                });
                return;
            }
        }
        final ConsentStatus status = consentStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    /**
     * The provider list comes from the consent server, which is not here: it is empty.
     */
    public List<AdProvider> getAdProviders() {
        return new ArrayList<>();
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }
}
