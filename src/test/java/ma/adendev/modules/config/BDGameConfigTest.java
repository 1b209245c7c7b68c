/*
 * Checks the typed preference helpers of BDGameConfig and ServiceUtils, and the fallbacks of
 * BDGameConfig's getters. The same keys are written through both classes to show the values land
 * in two separate files. The getters are fed empty, null or zero values to show which fallback
 * each one returns.
 */
package ma.adendev.modules.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ma.adendev.modules.utils.ServiceUtils;

@RunWith(RobolectricTestRunner.class)
public class BDGameConfigTest {
    private final BDGameConfig config = BDGameConfig.getInstance();

    @Test
    public void eachTypeIsSavedAndReadBackInItsOwnFile() {
        Application app = RuntimeEnvironment.getApplication();
        // The keys s, b and i get a different value from each class. If both classes used one
        // file, the later ServiceUtils writes would overwrite these.
        BDGameConfig.savePrefString(app, "s", "game");
        BDGameConfig.savePrefBoolean(app, "b", true);
        BDGameConfig.savePrefInt(app, "i", 7);
        ServiceUtils.savePrefString(app, "s", "service");
        ServiceUtils.savePrefBoolean(app, "b", false);
        ServiceUtils.savePrefInt(app, "i", 8);
        // 1L << 40 is 1099511627776, above Integer.MAX_VALUE, so it only reads back intact if it
        // is stored as a long.
        ServiceUtils.savePrefLong(app, "l", 1L << 40);

        assertEquals("game", BDGameConfig.getPrefString(app, "s", null));
        assertTrue(BDGameConfig.getPrefBoolean(app, "b", false));
        assertEquals(7, BDGameConfig.getPrefInt(app, "i", 0));
        assertEquals("service", ServiceUtils.getPrefString(app, "s", null));
        assertFalse(ServiceUtils.getPrefBoolean(app, "b", true));
        assertEquals(8, ServiceUtils.getPrefInt(app, "i", 0));
        assertEquals(1L << 40, ServiceUtils.getPrefLong(app, "l", 0));
        // Reading the files directly shows their names: BDGameConfig writes
        // Ronda2Cocos2dxPrefsFile and ServiceUtils writes GlebCartaCocos2dxPrefsFile.
        assertEquals("game", app.getSharedPreferences("Ronda2Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("s", null));
        assertEquals("service", app.getSharedPreferences("GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE).getString("s", null));
        // A key that was never written returns the given default.
        assertEquals("absent", BDGameConfig.getPrefString(app, "missing", "absent"));
    }

    @Test
    public void adIdsKeepTheFirstNonEmptyValue() {
        // Clearing the id first keeps the result independent of anything set earlier on the
        // instance from getInstance().
        config.setAdIdBanner("");
        assertEquals("a", config.getAdIdBanner("a"));
        // The argument is used only while no id is held: once "a" is taken, "b" is ignored. A null
        // start behaves the same as an empty one.
        assertEquals("a", config.getAdIdBanner("b"));
        config.setAdIdInterstitial(null);
        assertEquals("c", config.getAdIdInterstitial("c"));
        assertEquals("c", config.getAdIdInterstitial("d"));
    }

    @Test
    public void privacyLinkAndAgeOfConsentFallBackForUnusableValues() {
        // A blank or null link falls back to FB_HTTP_PRIVACY_LINK, while a real link is returned
        // as set.
        config.setPrivacyLink("  ");
        assertEquals(BDGameConfig.FB_HTTP_PRIVACY_LINK, config.getPrivacyLink());
        config.setPrivacyLink(null);
        assertEquals(BDGameConfig.FB_HTTP_PRIVACY_LINK, config.getPrivacyLink());
        config.setPrivacyLink("https://own.example/privacy");
        assertEquals("https://own.example/privacy", config.getPrivacyLink());

        // Zero falls back to 16; another value such as 18 is kept.
        config.setAgeOfConsent(0);
        assertEquals(16, config.getAgeOfConsent());
        config.setAgeOfConsent(18);
        assertEquals(18, config.getAgeOfConsent());
    }
}
