/*
 * Robolectric tests of the launch flow: the manifest's launcher asks for ad consent when none is
 * stored, then asks the age, then after a three-second delay starts AppActivity once and finishes.
 * Each test changes one condition: a stored choice, no Play services, no network, a location
 * outside the EEA, a stop during the delay, or another ads network.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.nortaren.ronda.flipcard.TestScreens.answer;
import static com.nortaren.ronda.flipcard.TestScreens.consentDialogShown;
import static com.nortaren.ronda.flipcard.TestScreens.latestDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.nortaren.genie.games.util.GDPRDialog;
import com.nortaren.ronda.flipcard.TestScreens;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.consent.AgeUtils;
import ma.adendev.modules.utils.ServiceUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test begins with a package named com.google.android.gms installed, which the Play
        // services availability check looks for; two tests delete it again.
        TestScreens.resetConsentFlags();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    /** Starts the activity that the manifest names as launcher, as the launcher does. */
    private ActivityController<SplashActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher is not SplashActivity; with no launcher the
        // intent is null and this line throws instead.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        TestScreens.idle();
        return controller;
    }

    private String storedConsent() {
        // UNKNOWN is only the fallback when nothing is stored under consent_npa.
        return BDGameConfig.getPrefString(app, "consent_npa", "UNKNOWN");
    }

    /**
     * Sets the age on the NumberPicker that is the first child of the AppCompat dialog's custom
     * panel, then confirms with the positive button.
     */
    private static void answerAge(int age) {
        ((NumberPicker) ((ViewGroup) latestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(age);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void launchAsksConsentOnlyTheFirstTimeAndOpensTheGameOnceAfterThreeSeconds() {
        SplashActivity first = launch().get();
        assertTrue(consentDialogShown(first));
        answer(DialogInterface.BUTTON_NEGATIVE);
        answerAge(30);
        // Moves the main looper past the three-second splash delay; the game must start exactly
        // once, so the second read of the next started activity gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(first).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(first.isFinishing());

        assertEquals("NON_PERSONALIZED", storedConsent());
        assertEquals(30, ServiceUtils.getPrefInt(app, AgeUtils.AGE_CONSENT, 0));
        // Remote config has no server in these tests, so these are the configured defaults read at
        // launch.
        assertEquals("https://privacy.example/policy", BDGameConfig.getInstance().getPrivacyLink());
        assertEquals(16L, (long) BDGameConfig.getInstance().getGDPRAgeMinValue());
        assertEquals("YOUR_BANNER_AD_UNIT_ID", BDGameConfig.getInstance().getAdIdBanner("other"));
        // The launch writes hitsforad into the preferences file named by
        // Cocos2dxHelper.PREFS_NAME.
        assertEquals(3, app.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, Context.MODE_PRIVATE).getInt("hitsforad", 0));

        // Second run: the stored choice stands, the age is asked again.
        SplashActivity second = launch().get();
        assertFalse(consentDialogShown(second));
        answerAge(30);
        // Before the delay has passed nothing is started, even with both answers given.
        assertNull(shadowOf(second).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AppActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesTheGameStillOpens() {
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        SplashActivity activity = launch().get();
        assertTrue(consentDialogShown(activity));
        // Unlike the other tests, the consent dialog is answered with the positive button here.
        answer(DialogInterface.BUTTON_POSITIVE);
        answerAge(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedConfigFetchAsksConsentOnceAndOpensTheGameOnce() {
        // With no active network the remote config fetch fails; the consent dialog must still be
        // added only once, counted as GDPRDialog fragments.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity activity = launch().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GDPRDialog).count());
        answer(DialogInterface.BUTTON_NEGATIVE);
        answerAge(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void outsideTheEeaPersonalizedAdsAreStoredWithoutAsking() {
        // Outside the EEA the consent SDK reports the location as neither in the EEA nor unknown,
        // so no dialog is shown.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        SplashActivity activity = launch().get();
        assertFalse(consentDialogShown(activity));
        assertEquals("PERSONALIZED", storedConsent());
        // The fallback is true, so this passes only if false was really stored.
        assertFalse(BDGameConfig.getPrefBoolean(app, "in_eea", true));
        assertTrue(BDGameConfig.CONSENT_OK);
    }

    @Test
    public void aStopKeepsTheGameClosedAndRestartOpensIt() {
        // With a choice already stored no consent dialog comes, so the latest dialog is the age
        // dialog.
        BDGameConfig.savePrefString(app, "consent_npa", "PERSONALIZED");
        ActivityController<SplashActivity> controller = launch();
        // Only the age answer runs: the splash then waits for its delay and the ads SDK.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs a single main-looper task instead of idling, so the work queued after it is still
        // pending when the activity stops.
        shadowOf(Looper.getMainLooper()).runOneTask();
        controller.pause().stop();
        // Five seconds is past the three-second delay, yet a stopped splash must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.restart();
        // No looper time is moved after restart: restarting alone must start the game.
        assertEquals(AppActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdsNetworkOtherThanAdmobOrYodo1BecomesAdmob() {
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        // adsNetwork is static state read by the launch; huawei must come out as admob.
        BDGameConfig.adsNetwork = "huawei";
        launch();
        assertEquals("admob", BDGameConfig.adsNetwork);
    }
}
