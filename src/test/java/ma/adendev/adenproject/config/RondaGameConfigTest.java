/*
 * Checks RondaGameConfig against the app's default SharedPreferences. It covers three things: init
 * reads the stored settings or falls back to defaults, player ids come from a generated id and are
 * written back, and toGame picks a market or a web link. It also checks that the storage helpers
 * follow the external storage state.
 */
package ma.adendev.adenproject.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RondaGameConfigTest {
    private final RondaGameConfig config = RondaGameConfig.getInstance();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These are the default preferences of the Robolectric application; init and the player id
        // getters receive them as an argument.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initReadsTheStoredSettings() {
        // Every value is stored as a string, the numeric ones too. init is expected to turn "2"
        // and "41" into the numbers asserted below.
        prefs.edit().putString("background_pic", "bg_tapis_9.png").putString("level_cat", "2")
                .putString("maxscore_cat", "41").putString("typecarta", "2").commit();
        // The preset value shows that init overwrites verso_carte.
        config.verso_carte = "versoone_4.png";
        config.init(prefs);
        // The stored bg_tapis_9.png is not kept: init is expected to replace it with
        // bg_tapis_1.png. The bg_tapis_5.png stored below is kept.
        assertEquals("bg_tapis_1.png", config.backgroundImg);
        assertEquals(2, (int) config.systemLevel);
        assertEquals(41, config.maxScore);
        // No sound_effect key is stored, and both flags come out true.
        assertTrue(config.soundEffect);
        assertTrue(config.cafardEffect);
        assertEquals("versoone_1.png", config.verso_carte);
        assertEquals("versomore_1.png", config.verso_more);
        assertEquals("versolast_1.png", config.verso_last);
        // The stored typecarta "2" appears as the 2 in each suit's image path; with no prefs the
        // paths end in 1.
        assertEquals("baraja/oros2.png", RondaGameConfig.OROS_IDX_PATH);
        assertEquals("baraja/bastos2.png", RondaGameConfig.BASTOS_IDX_PATH);
        assertEquals("baraja/espadas2.png", RondaGameConfig.ESPADAS_IDX_PATH);
        assertEquals("baraja/copas2.png", RondaGameConfig.COPAS_IDX_PATH);

        // A second init on the same prefs must replace the values from the first call with the
        // changed ones.
        prefs.edit().putString("background_pic", "bg_tapis_5.png").putBoolean("sound_effect", false).commit();
        config.init(prefs);
        assertEquals("bg_tapis_5.png", config.backgroundImg);
        assertFalse(config.soundEffect);
    }

    @Test
    public void initWithoutPrefsUsesTheDefaults() {
        // init accepts a null SharedPreferences and then yields the defaults: level 3, max score
        // 20, card type 1.
        config.init(null);
        assertEquals("bg_tapis_1.png", config.backgroundImg);
        assertEquals(3, (int) config.systemLevel);
        assertEquals(20, config.maxScore);
        assertEquals(1, (int) config.typecarta);
        assertTrue(config.soundEffect);
        assertTrue(config.cafardEffect);
        assertEquals("baraja/oros1.png", RondaGameConfig.OROS_IDX_PATH);
    }

    @Test
    public void playerIdsComeFromTheGeneratedIdAndAreStored() {
        // With neither id stored, "NULL" is returned and also written under player_game_id.
        assertEquals("NULL", config.getGamePlayerId(prefs));
        assertEquals("NULL", prefs.getString("player_game_id", null));

        // clear() drops the stored "NULL" so the generated id is used. Each getter is expected to
        // copy it to its own key.
        prefs.edit().clear().putString("player_id_generated", "gen-1").commit();
        assertEquals("gen-1", config.getGamePlayerId(prefs));
        assertEquals("gen-1", config.getFAuthPlayerId(prefs));
        assertEquals("gen-1", prefs.getString("player_game_id", null));
        assertEquals("gen-1", prefs.getString("player_fauth_id", null));

        // A stored player_game_id wins over the generated id.
        prefs.edit().putString("player_game_id", "own").commit();
        assertEquals("own", config.getGamePlayerId(prefs));
    }

    @Test
    public void resetPlayerNameIdWritesOneIdToBothKeysAndARandomName() {
        config.resetPlayerNameId(prefs);
        String id = prefs.getString("player_game_id", null);
        // A single 36-character id is written under both keys, and the name is G_ followed by ten
        // letters or digits.
        assertEquals(36, id.length());
        assertEquals(id, prefs.getString("player_fauth_id", null));
        assertTrue(prefs.getString("player_name", "").matches("G_[A-Za-z0-9]{10}"));
    }

    @Test
    public void toGameOpensTheMarketLinkOrTheWebLinkWhenNoAppHandlesIt() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves a started intent, so the market link fails in the first call.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.game"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));

        // Only the web link resolves here, so the started activity is expected to carry the web
        // URI.
        config.toGame(activity, "com.game");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Once a store handles the market intent, toGame is expected to start it instead of the
        // web link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
        config.toGame(activity, "com.game");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Builds the minimal ResolveInfo the shadow package manager needs: a package name and an
     * activity name.
     */
    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void externalStorageIsWritableOnlyMountedAndReadableAlsoReadOnly() {
        // MEDIA_MOUNTED allows both reading and writing, read-only allows reading only, and
        // removed allows neither.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(config.isExternalStorageWritable());
        assertTrue(config.isExternalStorageReadable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(config.isExternalStorageWritable());
        assertTrue(config.isExternalStorageReadable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(config.isExternalStorageReadable());
    }
}
