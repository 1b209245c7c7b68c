/*
 * Obtains the user's ad-consent choice and publishes it through the static BDGameConfig.CONSENT_OK
 * and CONSENT_NPA fields, then hands control back through IAfterGDPR.completed(). consentRequest
 * first tries the choice saved in shared preferences. If there is none, it shows the progress
 * layout and asks the Google consent SDK for the current status. That status is either applied
 * directly, replaced by a fallback on failure, or passed to a GDPRDialog. consentCheck only
 * refreshes the stored in-EEA flag. The adm listeners hide the progress layout when the SDK
 * answers, and the catch blocks hide it on errors raised while starting a request.
 */
package com.nortaren.genie.games.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.nortaren.genie.games.R;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.config.NortarenConfig;
import ma.adendev.modules.consent.IAfterGDPR;

public class GDPRUtils {

    /**
     * When true, consentRequest ignores the saved choice and goes to the SDK, and an EEA user gets
     * the dialog even when the SDK already knows the status; the flag is also passed on to
     * GDPRDialog.
     */
    private final boolean settings;
    private final IAfterGDPR afterGDPR;
    private final AppCompatActivity activity;
    private final RelativeLayout progressLayout;

    /**
     * progressLayout and afterGDPR may be null; every use checks for null first.
     */
    public GDPRUtils(AppCompatActivity activity, RelativeLayout progressLayout, boolean settings, IAfterGDPR afterGDPR) {
        this.activity = activity;
        this.settings = settings;
        this.progressLayout = progressLayout;
        this.afterGDPR = afterGDPR;
    }

    /**
     * On the saved-choice and error paths the flags are set before completed() runs; on the SDK
     * path a listener sets them later, so callers must wait for completed() instead of reading the
     * flags on return.
     */
    public void consentRequest(final boolean isHWI) {
        try {
            // Check Consent submit before (From Preferences)
            if (!settings) {
                // UNKNOWN is the default when nothing was saved, so it marks a user never asked;
                // admConsentRequest saves PERSONALIZED or NON_PERSONALIZED under the same key.
                String storedConsent = BDGameConfig.getPrefString(activity, activity.getString(R.string.consent_npa), "UNKNOWN");
                NortarenConfig.log("consentRequest", "storedConsent:" + storedConsent);
                // Any saved value other than UNKNOWN is copied into CONSENT_NPA as is, for example
                // NON_PERSONALIZED, and no request is sent.
                if (!"UNKNOWN".equals(storedConsent)) {
                    BDGameConfig.CONSENT_OK = true;
                    BDGameConfig.CONSENT_NPA = storedConsent;
                    if (null != afterGDPR) {
                        afterGDPR.completed();
                    }
                    return;
                }
            }
            // Show progress
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            // Process Consent
            if (isHWI) {
                hwiConsentRequest();
            } else {
                admConsentRequest();
            }
        } catch (Exception e) {
            // Errors raised while starting the request end the flow as completed, so the caller is
            // not left waiting; CONSENT_NPA keeps whatever value it already had.
            BDGameConfig.CONSENT_OK = true;
            // Hide Progress
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (null != afterGDPR) {
                afterGDPR.completed();
            }
        }
    }

    /**
     * Unlike consentRequest, this never calls afterGDPR and leaves the consent flags untouched; an
     * exception only hides the progress layout.
     */
    public void consentCheck(final boolean isHWI) {
        try {
            if (isHWI) {
                hwiConsentCheck();
            } else {
                admConsentCheck();
            }
        } catch (Exception e) {
            // Hide Progress
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    public void admConsentRequest() {
        NortarenConfig.log("CONSENT: admConsentRequest", " 1");
        // The Firebase Remote Config publisher ID replaces the resource one only when it is
        // non-empty.
        String[] publisherIds = {activity.getString(R.string.publisher_id)};
        if (!TextUtils.isEmpty(FirebaseRemoteConfig.getInstance().getString(BDGameConfig.PUBLISHER_ID))) {
            publisherIds = new String[]{FirebaseRemoteConfig.getInstance().getString(BDGameConfig.PUBLISHER_ID)};
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        NortarenConfig.log("CONSENT: admConsentRequest", " 2");
        // Cleared before the asynchronous update, so CONSENT_OK reads false until a listener
        // callback sets it again.
        BDGameConfig.CONSENT_OK = false;
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                try {
                    // User's consent status successfully updated.
                    boolean isEU = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
                    BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.in_eea), isEU);
                    // Outside the EEA no consent is asked: PERSONALIZED is saved and the flow
                    // completes; the finally block still hides the progress layout after this
                    // return.
                    if (!isEU) {
                        BDGameConfig.CONSENT_OK = true;
                        BDGameConfig.CONSENT_NPA = "PERSONALIZED";
                        NortarenConfig.log("CONSENT: consent_npa", "(!isEU)");
                        BDGameConfig.savePrefString(activity, activity.getString(R.string.consent_npa), BDGameConfig.CONSENT_NPA);
                        if (null != afterGDPR) {
                            afterGDPR.completed();
                        }
                        return;
                    }
                    NortarenConfig.log("CONSENT: consentStatus", "consentStatus=" + consentStatus);
                    // A settings call or an UNKNOWN status opens the dialog with the SDK's
                    // ad-provider list; CONSENT_OK stays false here, and the dialog receives
                    // afterGDPR.
                    if (settings || consentStatus.equals(ConsentStatus.UNKNOWN)) {
                        List<AdProvider> adProviderList = ConsentInformation.getInstance(activity).getAdProviders();
                        showCustomDialog(false, adProviderList, null);
                        return;
                    }
                    // The saved string equals the ConsentStatus name, NON_PERSONALIZED or
                    // PERSONALIZED, which is what onFailedToUpdateConsentInfo compares against.
                    BDGameConfig.CONSENT_NPA = "PERSONALIZED";
                    if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                        BDGameConfig.CONSENT_NPA = "NON_PERSONALIZED";
                    }
                    BDGameConfig.CONSENT_OK = true;
                    NortarenConfig.log("CONSENT: consent_npa", "(isEU)");
                    BDGameConfig.savePrefString(activity, activity.getString(R.string.consent_npa), BDGameConfig.CONSENT_NPA);
                    if (null != afterGDPR) {
                        afterGDPR.completed();
                    }

                } finally {
                    // Hide progress
                    if (progressLayout != null) {
                        // Runs on every path above, including the early returns.
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // The last saved choice decides the fallback: a saved NON_PERSONALIZED stays
                // NON_PERSONALIZED, while UNKNOWN or PERSONALIZED gives PERSONALIZED; nothing is
                // written back.
                String consent_npa = BDGameConfig.getPrefString(activity, activity.getString(R.string.consent_npa), "UNKNOWN");
                if (!TextUtils.isEmpty(consent_npa) && consent_npa.equals(ConsentStatus.NON_PERSONALIZED.name())) {
                    BDGameConfig.CONSENT_NPA = "NON_PERSONALIZED";
                } else {
                    BDGameConfig.CONSENT_NPA = "PERSONALIZED";
                }
                // Set even on failure, so readers of CONSENT_OK treat consent as settled with the
                // fallback value.
                BDGameConfig.CONSENT_OK = true;
                // Hide progress;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                // An activity implementing IPreferenceActivity gets the error shown in the dialog
                // instead of an immediate completion.
                if (activity instanceof IPreferenceActivity) {
                    showCustomDialog(true, null, errorDescription);
                } else {
                    if (null != afterGDPR) {
                        afterGDPR.completed();
                    }
                }
            }
        });
    }

    /**
     * A failed request leaves the previously stored in_eea value in place.
     */
    public void admConsentCheck() {
        NortarenConfig.log("CONSENT: admConsentCheck", " 1");
        String[] publisherIds = {activity.getString(R.string.publisher_id)};
        if (!TextUtils.isEmpty(FirebaseRemoteConfig.getInstance().getString(BDGameConfig.PUBLISHER_ID))) {
            publisherIds = new String[]{FirebaseRemoteConfig.getInstance().getString(BDGameConfig.PUBLISHER_ID)};
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        NortarenConfig.log("CONSENT: admConsentCheck", " 2");
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                try {
                    boolean isEU = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
                    NortarenConfig.log("CONSENT: admConsentCheck", " isEU=" + isEU);
                    BDGameConfig.savePrefBoolean(activity, activity.getString(R.string.in_eea), isEU);
                } finally {
                    // Hide progress
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // Hide progress
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows GDPRDialog through the activity's support fragment manager, tagged with the dialog
     * class name.
     */
    private void showCustomDialog(boolean withError, List<AdProvider> adProviderList, String errorMessage) {
        GDPRDialog gdprDialog = GDPRDialog.newInstance(withError, adProviderList, settings, errorMessage, afterGDPR);
        gdprDialog.show(activity.getSupportFragmentManager(), GDPRDialog.class.getName());
    }

    // Huawei
    public void hwiConsentRequest() {
        // dummy
    }

    /**
     * Empty, like hwiConsentRequest; consentRequest and consentCheck call these when isHWI is
     * true.
     */
    public void hwiConsentCheck() {
        // dummy
    }
}
