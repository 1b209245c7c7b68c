/*
 * Builds the consent dialog in one of two forms, chosen by withError. newInstance sets that flag,
 * the message and the callback on the fragment before it is shown. onCreateDialog connects each
 * button to choose or completed. choose updates the BDGameConfig flags, the stored preference and
 * the consent SDK before it reaches completed, so the callback runs after the choice is recorded.
 * The error form changes none of that state.
 */
package com.nortaren.genie.games.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.nortaren.genie.games.R;

import java.util.List;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.consent.IAfterGDPR;

/**
 * Asks the player for personalized or non-personalized ads, with the privacy link. The choice
 * sets BDGameConfig.CONSENT_NPA and CONSENT_OK, is stored under consent_npa and handed to the
 * consent SDK, then afterGDPR is called. With an error it only shows the error.
 */
public class GDPRDialog extends DialogFragment {

    /**
     * Chooses the form onCreateDialog builds; it is read only there.
     */
    private boolean withError;
    private String errorMessage;
    /**
     * May be null; completed() then returns without calling anything.
     */
    private IAfterGDPR afterGDPR;

    public static GDPRDialog newInstance(boolean withError, List<AdProvider> adProviderList, boolean settings,
                                         String errorMessage, IAfterGDPR afterGDPR) {
        GDPRDialog dialog = new GDPRDialog();
        dialog.withError = withError;
        dialog.errorMessage = errorMessage;
        dialog.afterGDPR = afterGDPR;
        // The player has to answer: back does not close it.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Error form: a single OK button calls completed() directly, so no consent flag,
        // preference or SDK status changes.
        if (withError) {
            return builder.setTitle(R.string.consent_error_title)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completed();
                        }
                    })
                    .create();
        }
        // The privacy link from BDGameConfig is passed as the format argument of consent_message,
        // so it is substituted into that string's placeholder.
        return builder.setTitle(R.string.consent_title)
                .setMessage(getString(R.string.consent_message, BDGameConfig.getInstance().getPrivacyLink()))
                .setPositiveButton(R.string.consent_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choose(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton(R.string.consent_non_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choose(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .create();
    }

    /**
     * Stores the enum's name(), so PERSONALIZED gives "PERSONALIZED", the same text the tests read
     * back from consent_npa. The flags, the preference and the SDK status are all set before
     * completed(), so the callback sees the new choice.
     */
    private void choose(ConsentStatus consentStatus) {
        BDGameConfig.CONSENT_NPA = consentStatus.name();
        BDGameConfig.CONSENT_OK = true;
        BDGameConfig.savePrefString(requireContext(), getString(R.string.consent_npa), BDGameConfig.CONSENT_NPA);
        ConsentInformation.getInstance(requireContext()).setConsentStatus(consentStatus);
        completed();
    }

    /**
     * Both forms end here; the call is skipped when no callback was given.
     */
    private void completed() {
        if (null != afterGDPR) {
            afterGDPR.completed();
        }
    }
}
