/*
 * Runs GDPRUtils on a plain launch screen and on a settings activity, then checks the BDGameConfig
 * flags, the stored consent_npa choice and whether GDPRDialog was added. Each test starts from the
 * flags TestScreens resets and counts afterGDPR calls in completed. TestScreens.idle() runs the
 * main looper so the asynchronous consent callbacks have finished before the assertions.
 */
package com.nortaren.genie.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortaren.genie.games.R;
import com.nortaren.ronda.flipcard.TestScreens;

import org.cocos2dx.cpp.RondaConsentActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.consent.IAfterGDPR;

@RunWith(RobolectricTestRunner.class)
public class GDPRUtilsTest {
    private Application app;
    private AppCompatActivity launchScreen;
    /**
     * Counts afterGDPR.completed() calls over the whole test.
     */
    private int completed;

    private final IAfterGDPR afterGDPR = new IAfterGDPR() {
        @Override
        public void completed() {
            completed++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestScreens.resetConsentFlags();
        launchScreen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * UNKNOWN is the read default, so getting it back shows that nothing was stored under
     * consent_npa.
     */
    private String storedConsent() {
        return BDGameConfig.getPrefString(app, "consent_npa", "UNKNOWN");
    }

    @Test
    public void aFailedUpdateFallsBackToTheStoredChoiceAndShowsTheErrorOnlyOnAPreferenceScreen() {
        // A blank publisher id from remote config replaces the resource's and fails the update.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap(BDGameConfig.PUBLISHER_ID, " "));

        // On the launch screen the failed update still completes the flow. CONSENT_NPA keeps the
        // reset PERSONALIZED, CONSENT_OK turns true, nothing is stored and no dialog appears.
        new GDPRUtils(launchScreen, null, false, afterGDPR).consentRequest(false);
        TestScreens.idle();
        assertEquals(1, completed);
        assertEquals("PERSONALIZED", BDGameConfig.CONSENT_NPA);
        assertTrue(BDGameConfig.CONSENT_OK);
        assertEquals("UNKNOWN", storedConsent());
        assertFalse(TestScreens.consentDialogShown(launchScreen));

        // Second part: a stored NON_PERSONALIZED and a cleared CONSENT_OK show that the settings
        // screen falls back to the stored choice. The blank publisher id set as a default above
        // still applies, so this update fails too.
        BDGameConfig.savePrefString(app, "consent_npa", "NON_PERSONALIZED");
        BDGameConfig.CONSENT_OK = false;
        RondaConsentActivity settings = Robolectric.buildActivity(RondaConsentActivity.class,
                new Intent(app, RondaConsentActivity.class)).setup().get();
        TestScreens.idle();
        assertEquals("NON_PERSONALIZED", BDGameConfig.CONSENT_NPA);
        assertTrue(BDGameConfig.CONSENT_OK);
        assertTrue(TestScreens.consentDialogShown(settings));
        // The dialog on top carries the error title, which shows GDPRDialog was built in its error
        // form.
        TextView title = TestScreens.latestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.consent_error_title), title.getText().toString());
    }

    @Test
    public void aKnownStatusInTheEeaIsStoredWithoutAsking() {
        // A status the consent SDK already holds is expected to be stored under its name and to
        // complete the flow once, without a dialog.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        new GDPRUtils(launchScreen, null, false, afterGDPR).consentRequest(false);
        TestScreens.idle();
        assertEquals(1, completed);
        assertEquals("NON_PERSONALIZED", storedConsent());
        assertFalse(TestScreens.consentDialogShown(launchScreen));
    }

    @Test
    public void consentCheckRefreshesOnlyTheEeaFlag() {
        BDGameConfig.savePrefString(app, "consent_npa", "PERSONALIZED");
        BDGameConfig.CONSENT_NPA = "NON_PERSONALIZED";
        // Makes the SDK report a location outside the EEA.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);

        new GDPRUtils(launchScreen, null, false, afterGDPR).consentCheck(false);
        TestScreens.idle();
        // The read default is true, so getting false proves in_eea was written.
        assertFalse(BDGameConfig.getPrefBoolean(app, "in_eea", true));
        // consentCheck is expected to leave CONSENT_OK, CONSENT_NPA and the stored choice as they
        // were and never call afterGDPR. The preset values differ from one another, so any
        // overwrite would show.
        assertFalse(BDGameConfig.CONSENT_OK);
        assertEquals("NON_PERSONALIZED", BDGameConfig.CONSENT_NPA);
        assertEquals("PERSONALIZED", storedConsent());
        assertEquals(0, completed);
    }
}
