/*
 * Runs AgeUtils.ask() on an AppActivity with age confirmation off and a stored age of 20,
 * recording the last callback in reported. Comparing arrays of the boxed age and cancel flag
 * checks both values in one assertion.
 */
package ma.adendev.modules.consent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;

import com.nortaren.ronda.flipcard.TestScreens;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.utils.ServiceUtils;

@RunWith(RobolectricTestRunner.class)
public class AgeUtilsTest {
    private Activity activity;
    private Object[] reported;

    private final IAfterAgeConsent afterAgeConsent = new IAfterAgeConsent() {
        @Override
        public void ageOfConsent(int age, boolean canceled) {
            reported = new Object[]{age, canceled};
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With confirmation off, ask() shows its dialog only when the settings flag is true.
        BDGameConfig.getInstance().setGDPRAgeConfirm("false");
        ServiceUtils.savePrefInt(activity, AgeUtils.AGE_CONSENT, 20);
    }

    @Test
    public void withoutAgeConfirmationTheStoredAgeIsReportedAtOnce() {
        // Not from settings, ask() reports the stored 20 with canceled false and never builds the
        // picker dialog.
        new AgeUtils(activity, afterAgeConsent, false).ask();
        assertArrayEquals(new Object[]{20, false}, reported);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fromSettingsTheAgeIsAskedAndCancelKeepsTheStoredAge() {
        new AgeUtils(activity, afterAgeConsent, true).ask();
        // Nothing is reported until a button is pressed.
        assertNull(reported);
        // Cancel reports the stored age with canceled true and leaves the saved 20 untouched.
        TestScreens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new Object[]{20, true}, reported);
        assertEquals(20, ServiceUtils.getPrefInt(activity, AgeUtils.AGE_CONSENT, 0));
    }
}
