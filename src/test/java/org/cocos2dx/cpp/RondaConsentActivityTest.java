/*
 * Robolectric test of reopening the consent screen when a choice is already stored. The activity
 * shows a progress child until the consent SDK answers, then the consent dialog with the privacy
 * link. Declining must replace the stored choice in the preferences, in BDGameConfig's static
 * fields and in the status the consent SDK itself answers with.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.nortaren.ronda.flipcard.R;
import com.nortaren.ronda.flipcard.TestScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.adendev.modules.config.BDGameConfig;

@RunWith(RobolectricTestRunner.class)
public class RondaConsentActivityTest {

    @Test
    public void theSettingsScreenAsksAgainAndTheNewChoiceReplacesTheStoredOne() {
        Application app = RuntimeEnvironment.getApplication();
        TestScreens.resetConsentFlags();
        // Storing PERSONALIZED first means the later NON_PERSONALIZED checks prove a replacement,
        // not a first write.
        BDGameConfig.savePrefString(app, "consent_npa", "PERSONALIZED");

        RondaConsentActivity activity = Robolectric.buildActivity(RondaConsentActivity.class,
                new Intent(app, RondaConsentActivity.class)).setup().get();
        // Taken before idling, so the same view can be checked after the SDK's answer has run.
        View progress = ((ViewGroup) activity.findViewById(R.id.consentPref)).getChildAt(0);
        TestScreens.idle();
        // The progress overlay is hidden once the consent SDK has answered.
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(TestScreens.consentDialogShown(activity));
        TextView message = TestScreens.latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(BDGameConfig.getInstance().getPrivacyLink()));

        TestScreens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("NON_PERSONALIZED", BDGameConfig.getPrefString(app, "consent_npa", "UNKNOWN"));
        assertEquals("NON_PERSONALIZED", BDGameConfig.CONSENT_NPA);
        assertTrue(BDGameConfig.CONSENT_OK);
        // A one-element array, because the anonymous listener may only capture effectively final
        // locals yet must hand back its result.
        final ConsentStatus[] sdkStatus = new ConsentStatus[1];
        ConsentInformation.getInstance(app).requestConsentInfoUpdate(new String[]{"pub-1"}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                sdkStatus[0] = consentStatus;
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
            }
        });
        // The listener is called from a task posted to the main looper, so without idling here
        // sdkStatus[0] would still be null.
        TestScreens.idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, sdkStatus[0]);
    }
}
