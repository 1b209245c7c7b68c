package ma.adendev.modules.consent;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.nortaren.ronda.flipcard.R;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.utils.ServiceUtils;

/**
 * Asks the player's age when remote config's GDPR_AGE_CONFIRM is on, or always from the settings
 * screen. The age is stored under AGE_CONSENT in ServiceUtils' prefs; afterAgeConsent receives it.
 */
public class AgeUtils {
    public static final String AGE_CONSENT = "AgeConsent";
    private static final int MAX_AGE = 99;

    private final Activity activity;
    private final IAfterAgeConsent afterAgeConsent;
    private final boolean settings;

    public AgeUtils(Activity activity, IAfterAgeConsent afterAgeConsent, boolean settings) {
        this.activity = activity;
        this.afterAgeConsent = afterAgeConsent;
        this.settings = settings;
    }

    /**
     * Without age confirmation the stored age (0 when none) is reported at once. Canceling the
     * dialog reports the stored age and keeps it.
     */
    public void ask() {
        final int storedAge = ServiceUtils.getPrefInt(activity, AGE_CONSENT, 0);
        if (!settings && !Boolean.parseBoolean(BDGameConfig.getInstance().getGDPRAgeConfirm())) {
            afterAgeConsent.ageOfConsent(storedAge, false);
            return;
        }
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(1);
        picker.setMaxValue(MAX_AGE);
        if (storedAge > 0) {
            picker.setValue(storedAge);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_title)
                .setView(picker)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int age = picker.getValue();
                        ServiceUtils.savePrefInt(activity, AGE_CONSENT, age);
                        afterAgeConsent.ageOfConsent(age, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        afterAgeConsent.ageOfConsent(storedAge, true);
                    }
                })
                .show();
    }
}
