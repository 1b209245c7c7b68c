/*
 * Checks two ServiceUtils helpers: existInputStream against files in the app's private storage,
 * and the Huawei check against the Build manufacturer set through ShadowBuild.
 */
package ma.adendev.modules.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {

    @Test
    public void existInputStreamOnlyForAnExistingAppPrivateFile() throws IOException {
        // The activity is only created, not set up; its context is enough for file access.
        Activity activity = Robolectric.buildActivity(AppActivity.class).get();
        // Writing one byte makes the file exist in private storage before the check.
        try (FileOutputStream out = activity.openFileOutput("saved.dat", Context.MODE_PRIVATE)) {
            out.write(1);
        }
        assertTrue(ServiceUtils.existInputStream(activity, "saved.dat"));
        assertFalse(ServiceUtils.existInputStream(activity, "missing.dat"));
    }

    @Test
    public void huaweiDevicesAreToldByTheirManufacturer() {
        ShadowBuild.setManufacturer("HUAWEI");
        assertTrue(ServiceUtils.isDeviceHuaweiManufacturer());
        ShadowBuild.setManufacturer("Google");
        assertFalse(ServiceUtils.isDeviceHuaweiManufacturer());
        // A null manufacturer is expected to give false rather than throw.
        ShadowBuild.setManufacturer(null);
        assertFalse(ServiceUtils.isDeviceHuaweiManufacturer());
    }
}
