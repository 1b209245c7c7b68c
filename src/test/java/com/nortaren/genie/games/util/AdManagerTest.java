/*
 * Checks that AdManager tags ad requests by comparing the stored age with BDGameConfig's age of
 * consent, reading the tag back from MobileAds.
 */
package com.nortaren.genie.games.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.consent.AgeUtils;
import ma.adendev.modules.utils.ServiceUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void playersUnderTheAgeOfConsentAreTaggedAndOthersAreNot() {
        Application app = RuntimeEnvironment.getApplication();
        BDGameConfig.getInstance().setAgeOfConsent(16);
        // 15 is below 16, so the player is under the age of consent and the TRUE tag is expected.
        ServiceUtils.savePrefInt(app, AgeUtils.AGE_CONSENT, 15);
        AdManager.setAdmobConfiguration(app);
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());

        // 16 is not below 16: the comparison is strict, so a player exactly at the age of consent
        // gets the FALSE tag.
        ServiceUtils.savePrefInt(app, AgeUtils.AGE_CONSENT, 16);
        AdManager.setAdmobConfiguration(app);
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE,
                MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
    }
}
