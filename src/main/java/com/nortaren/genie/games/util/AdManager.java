package com.nortaren.genie.games.util;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.consent.AgeUtils;
import ma.adendev.modules.utils.ServiceUtils;

/**
 * Configures the ads SDK before it is initialized.
 */
public class AdManager {

    /**
     * A player whose stored age is under BDGameConfig's age of consent is tagged under age of
     * consent. Without a stored age the player counts as of age.
     */
    public static void setAdmobConfiguration(Context context) {
        long ageOfConsent = BDGameConfig.getInstance().getAgeOfConsent();
        int age = ServiceUtils.getPrefInt(context, AgeUtils.AGE_CONSENT, (int) ageOfConsent);
        int tag = age < ageOfConsent ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE;
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(tag)
                .build());
    }

    // Huawei
    public static void setHuaweiConfiguration(Context context) {
        // dummy
    }
}
