package ma.adendev.adenassets.baseres;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.File;

import ma.adendev.modules.app.IAfterLoad;
import ma.adendev.modules.config.NortarenConfig;
import ma.adendev.modules.design.BDBaseSQ;

/**
 * Initializer class managing the bundled resources.
 *
 * The stored "resver" preference is compared with <i>rVersion</i>
 * to decide whether the resources have to be set up again.
 */

public class BDBaseSQImpl extends BDBaseSQ {
    /**
     * Compared with the stored "resver" preference, which reads as 0 when absent. Any change here
     * makes the next launch rebuild the resources.
     */
    private static final int rVersion = 40; // Change this value on updating res

    public BDBaseSQImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void measureResolutionImpl() {
        resolution = "res1024"; // res480 - res1024
    }

    public BDBaseSQImpl(Activity activity, IAfterLoad afterLoad) {
        super(activity, afterLoad);
    }

    @Override
    public void initInstance() {
        // Returns before touching any files when no upgrade is needed, so the existing resources
        // are kept.
        if (!isUpgradable()) return;
        String[] directory = {"Resources"};
        for (String s : directory) removeDirectory(pFilesDir + File.separator + s, false);
        // create preset directories
        saveDirs();

        String myType = "normal";

        saveToFile(dotVal, myType);
    }

    @Override
    public void saveGameDirs() {
    }

    @Override
    public boolean isUpgradable() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_activity);

        boolean upgrade = false;
        int oldVersion = prefs.getInt("resver", 0);
        // A mismatch writes rVersion at once, so a second call reports an upgrade only if dot.png
        // is missing.
        if (oldVersion != rVersion) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("resver", rVersion);
            editor.apply();
            upgrade = true;
        }

        // or check by first launch
        if (!upgrade) {
            // Even with the same version, a missing dot.png still forces a rebuild.
            String mPath = pFilesDir + File.separator
                    + "Resources" + File.separator + "dot.png";
            File dotFile = new File(mPath);
            upgrade = !dotFile.exists();
        }
        NortarenConfig.log("BDBaseSQ", "- upgrade = " + upgrade);
        return upgrade;
    }
}
