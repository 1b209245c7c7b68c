package ma.adendev.modules.config;

import android.util.Log;

/**
 * The game's log: every class writes its messages through log().
 */
public class NortarenConfig {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
