package com.nortaren.ronda.flipcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.nortaren.genie.games.util.GDPRDialog;

import org.robolectric.shadows.ShadowDialog;

import ma.adendev.modules.config.BDGameConfig;

/** What the screen tests share: the main looper, the shown dialogs and the consent flags. */
public final class TestScreens {
    private TestScreens() {
    }

    /** The process-wide consent flags as a new process has them. */
    public static void resetConsentFlags() {
        BDGameConfig.CONSENT_OK = false;
        BDGameConfig.CONSENT_NPA = "PERSONALIZED";
        BDGameConfig.adsNetwork = BDGameConfig.ADNETWORK_ADMOB;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on top, as the player does. */
    public static void answer(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    public static boolean consentDialogShown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(GDPRDialog.class.getName()) != null;
    }
}
