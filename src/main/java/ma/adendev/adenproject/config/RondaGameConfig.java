/*
 * Holds the player's game settings in one lazily created shared instance, fills them from
 * SharedPreferences in init, and derives the card-suit image names and paths exposed as static
 * fields. Static initialization already calls getInstance, so the suit paths start from the
 * constructor's card type 1 and are rebuilt only when init runs. The same object also reads and
 * seeds player identifiers in preferences, makes random names and ids, and opens a store page with
 * a fallback URL.
 */
package ma.adendev.adenproject.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class RondaGameConfig {
    public static final String FB_HTTP_PRIVACY_LINK = "https://privacy.example/ronda";

    /**
     * Created by getInstance. The first call happens during this class's own static
     * initialization, because the suit name fields below call it.
     */
    private static RondaGameConfig instance;
    private final String TAG = "RondaGameConfig";
    private Set<String> cartasDesign;
    public final static String FB_RESET_APP_ENABLED = "RESET_APP_ENABLED";
    public final static String FB_ONLINE_ENABLED = "OnlineEnabledV2";
    public final static String FB_ONLINE_REWARD_TEST_AD_ID = "OnlineRewardedTestAdId";
    public final static String FB_ONLINE_REWARD_ENABLED = "OnlineRewardedAdEnabled";
    public final static String FB_MUST_BE_CONNECTED = "MUST_BE_CONNECTED";
    public static final String FB_RONDA_MAKLA_NEW_ICON = "RONDA_MAKLA_NEW_ICON";
    public static final String FB_RONDA_MAKLA_ENABLE = "RONDA_MAKLA_ENABLE";
    private static final String DEFAULT_CPU_NAMES = "Larbi,Hmida,Ali,Amine,Jack,Antonio,Saleh,Nabil";

    public final static String PREFS_NAME = "GlebCartaCocos2dxPrefsFile";
    public final static String VERSOLAST_PREFIX = "versolast_";
    public final static String VERSOMORE_PREFIX = "versomore_";
    public final static String VERSO_FILE_NAMES_DIR = "versoFileNamesDir";
    public final static String VERSOONE_PREFIX = "versoone_";
    public final static String DEFAULT_IMG_BG = "bg_tapis_1.png";
    public final static String BG_TAPIS_ = "bg_tapis_";
    public final static String SHOW_HISTORIC = "show_historic";
    public final static String HISTORIC_BTN_NEW = "historic_btn_new";
    public final static String ENABLE_DATABASE = "EnableDatabase";
    public static final String SEASON_BG_CARPET_PREFS = "SEASON_BG_CARPET_PREFS";
    public static final String SEASON_BG_CARPET_V1 = "SeasonBgCarpetV1";
    public static final String SEASON_BACK_CARTA_PREFS = "SEASON_BACK_CARTA_PREFS";
    public static final String SEASON_BACK_CARTA_V1 = "SeasonBackCartaV1";

    public static final String ADS_ONOPEN = "ads_onopen";
    public static final String ADS_SCORESOPEN = "ads_scoresopen";
    public static final String ADS_SEEINVITEOPEN = "ads_seeinviteopen";
    public static final String ADS_INVITEOPEN = "ads_inviteopen";
    public static final String ADS_MISSA = "ads_missa";
    public static final String ADS_9A3A = "ads_9a3a";

    public static final String REWARD_BACK_CARD = "REWARD_BACK_CARD";
    public static final String RewardVideoConfig = "RewardVideoConfig";

    public static String BASTOS_TYP = "bastos";
    public static String OROS_TYP = "oros";
    public static String ESPADAS_TYP = "espadas";
    public static String COPAS_TYP = "copas";
    public static final String STORAGE_IMG_DB_REF = "STORAGE_IMG_DB_REF";

    public static final String SEND_CHAT = "send_chat";
    public static final String SHOW_NIL_MATCH = "show_nil_match";
    public int maxScore;
    public Integer languagec;

    public Integer nbOpponents;



    public Integer systemLevel;
    public String bottomPlayerName;
    public String topPlayerName;
    /**
     * Evaluated at class load, after the *_TYP fields above are set. getInstance runs the
     * constructor, so these start as "bastos1", "oros1" and so on, and the paths start as
     * "baraja/bastos1.png". They are mutable statics shared by every caller, and only init changes
     * them.
     */
    public static String BASTOS_IDX = RondaGameConfig.BASTOS_TYP + RondaGameConfig.getInstance().typecarta;
    public static String OROS_IDX = RondaGameConfig.OROS_TYP + RondaGameConfig.getInstance().typecarta;
    public static String ESPADAS_IDX = RondaGameConfig.ESPADAS_TYP + RondaGameConfig.getInstance().typecarta;
    public static String COPAS_IDX = RondaGameConfig.COPAS_TYP + RondaGameConfig.getInstance().typecarta;

    public static String BASTOS_IDX_PATH = "baraja/" + RondaGameConfig.BASTOS_IDX + ".png";
    public static String OROS_IDX_PATH = "baraja/" + RondaGameConfig.OROS_IDX + ".png";
    public static String ESPADAS_IDX_PATH = "baraja/" + RondaGameConfig.ESPADAS_IDX + ".png";
    public static String COPAS_IDX_PATH = "baraja/" +RondaGameConfig.COPAS_IDX + ".png";

    public String backgroundImg;
    public String verso_carte;
    public String verso_more;
    public String verso_last;
    public SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);

    public String[] slScore = new String[]{"7tal   ->   ", "gol a   ->   ", "SCORE TO   ->   "};
    public String[] slYouPlayer = new String[]{"nta+sa7bek", "tu+amigo", "you+friend"};
    public String[] slOthPlayer = new String[]{"lakhrine", "otros", "others"};
    public String[] slYou = new String[]{  "nta","usted","you"};
    public String[] slHwa = new String[]{"Sadik","Amigo","Friend"};
    public String[] slYouLose = new String[]{"khserti", "tu pierdes", "you lose"};
    public String[] slYouWin = new String[]{"rbe7ti", "tu ganas", "you win"};

    public Integer typecarta = 1;
    public boolean soundEffect = false;
    public boolean cafardEffect = false;
    public Integer nbOppConfigured = 3;

    /**
     * These are the defaults until init runs. Sound and cafard effects start off here, while init
     * turns them on when prefs is null or the keys are absent.
     */
    private RondaGameConfig() {
        this.nbOpponents = this.nbOppConfigured = 3;
        this.languagec = 1;
        this.typecarta = 1;
        this.soundEffect = false;
        this.cafardEffect = false;
        this.maxScore= 20;
    }

    /**
     * Creates the instance lazily without locking, and it then lives for the rest of the process.
     */
    public static RondaGameConfig getInstance() {
        if (instance == null) {
            instance = new RondaGameConfig();
        }
        return instance;
    }

    public void init(SharedPreferences prefs) {

        if (prefs != null) {
            // Any stored background other than bg_tapis_1 to bg_tapis_5 is replaced with the
            // default, so after init backgroundImg always names one of those five files.
            this.backgroundImg = prefs.getString("background_pic", RondaGameConfig.DEFAULT_IMG_BG);
            if (!backgroundImg.equals(RondaGameConfig.DEFAULT_IMG_BG)
                    && !backgroundImg.equals("bg_tapis_2.png")
                    && !backgroundImg.equals("bg_tapis_3.png")
                    && !backgroundImg.equals("bg_tapis_4.png")
                    && !backgroundImg.equals("bg_tapis_5.png")
            )
                this.backgroundImg = RondaGameConfig.DEFAULT_IMG_BG;

            // Level, max score and card type are stored as strings and parsed here. A stored value
            // that isn't an integer makes parseInt throw NumberFormatException out of init.
            this.systemLevel = Integer.parseInt(prefs.getString("level_cat", "3"));

            this.maxScore =  Integer.parseInt(prefs.getString("maxscore_cat", "20"));

            this.soundEffect = prefs.getBoolean("sound_effect", true);
            this.cafardEffect = prefs.getBoolean("cafard_effect", true);

            this.typecarta = Integer.parseInt(prefs.getString("typecarta", "1"));

        } else {
            this.backgroundImg = RondaGameConfig.DEFAULT_IMG_BG;
            this.systemLevel = 3;
            this.maxScore = 20;
            this.typecarta = 1;
            this.soundEffect = true;
            this.cafardEffect = true;
        }

        // The card back files are fixed to the "1.png" variants whatever the preferences hold.
        this.verso_carte = VERSOONE_PREFIX + "1.png";
        this.verso_more = VERSOMORE_PREFIX + "1.png";
        this.verso_last = VERSOLAST_PREFIX + "1.png";

        // Rebuilds the shared suit names from the loaded card type: typecarta 2 gives "oros2" and
        // "baraja/oros2.png". Code reading these statics sees the new values only after this call.
        RondaGameConfig.BASTOS_IDX = RondaGameConfig.BASTOS_TYP + this.typecarta;
        RondaGameConfig.OROS_IDX = RondaGameConfig.OROS_TYP + this.typecarta;
        RondaGameConfig.ESPADAS_IDX = RondaGameConfig.ESPADAS_TYP + this.typecarta;
        RondaGameConfig.COPAS_IDX = RondaGameConfig.COPAS_TYP + this.typecarta;

        RondaGameConfig.BASTOS_IDX_PATH ="baraja/" + RondaGameConfig.BASTOS_IDX + ".png";
        RondaGameConfig.OROS_IDX_PATH = "baraja/" + RondaGameConfig.OROS_IDX + ".png";
        RondaGameConfig.ESPADAS_IDX_PATH ="baraja/" + RondaGameConfig.ESPADAS_IDX + ".png";
        RondaGameConfig.COPAS_IDX_PATH = "baraja/" +RondaGameConfig.COPAS_IDX + ".png";
    }

    public void initGame(SharedPreferences prefs, String topname) {
    }

    /**
     * Returns "G_" followed by 10 characters picked from CHAR_LIST, 12 characters in all.
     * Math.random() is below 1, so the index stays below CHAR_LIST.length().
     */
    public static String genRandomName() {

        String CHAR_LIST = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
        int RANDOM_STRING_LENGTH = 10;

        StringBuilder randStr = new StringBuilder(RANDOM_STRING_LENGTH);
        int randomInt;
        randStr.append("G_"); // premier char toujours majuscule
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            randomInt = (int) (CHAR_LIST.length() * Math.random());
            randStr.append(CHAR_LIST.charAt(randomInt));
        }
        return randStr.toString();
    }


    public static String genRandom() {
        // A random UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    public String getGamePlayerId(SharedPreferences p) {
        if (p != null) {
            // "NULL" marks a missing key. When no game id is stored, the generated id is copied in
            // and saved with apply, which writes asynchronously. If the generated id is also
            // missing, the string "NULL" itself is stored and returned.
            String player_gm_id = p.getString("player_game_id", "NULL");
            if ("NULL".equals(player_gm_id)) {
                player_gm_id = p.getString("player_id_generated", "NULL");
                SharedPreferences.Editor editor = p.edit();
                editor.putString("player_game_id", player_gm_id);
                editor.apply();
            }

            return player_gm_id;
        } else {
            return null;
        }
    }

    public String getFAuthPlayerId(SharedPreferences p) {
        if (p != null) {
            // Follows the same seeding rule as getGamePlayerId, for the fauth key. Both fall back
            // to the same generated id, so they start out equal.
            String fauth_id = p.getString("player_fauth_id", "NULL");
            if ("NULL".equals(fauth_id)) {
                fauth_id = p.getString("player_id_generated", "NULL");
                SharedPreferences.Editor editor = p.edit();
                editor.putString("player_fauth_id", fauth_id);
                editor.apply();
            }

            return fauth_id;
        } else {
            return null;
        }
    }

    public void resetPlayerNameId(SharedPreferences p) {
        if (p == null) {
            return;
        }


        // Both defaults are computed on every call, even when the keys exist. The generated keys
        // are read but never written here, so without them each call stores a fresh random id and
        // name.
        String player_gm_id_p = p.getString("player_id_generated", RondaGameConfig.genRandom());
        String player_name_p = p.getString("player_name_generated", RondaGameConfig.genRandomName());
        SharedPreferences.Editor editor = p.edit();
        // The game and fauth ids are set to the same value, so any difference between them is
        // lost.
        editor.putString("player_game_id", player_gm_id_p);
        editor.putString("player_fauth_id", player_gm_id_p);
        editor.putString("player_name", player_name_p);
        editor.apply();
    }

    public void toGame(Context context, String tt) {
        // tt is an app package id. The market URI opens the store app, and the http URL is the web
        // fallback.
        String oldUrl = "market://details?id=" +tt;
        String newUrl = "http://play.google.com/store/apps/details?id=" +tt;

        this.toPlayStore(context, oldUrl, newUrl);
    }

    public void toPlayStore(Context context, String oldUrl, String newUrl) {

        // Tries oldUrl first. ActivityNotFoundException means nothing on the device handles it, so
        // newUrl is started instead. The fallback start is not caught, so its exception reaches
        // the caller.
        try {

            Intent oldIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(oldUrl));
            context.startActivity(oldIntent);
        } catch (ActivityNotFoundException ex) {

            Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
            context.startActivity(newIntent);
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false here but true from
        // isExternalStorageReadable.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public void setCartasDesign(Set<String> files) {

        // Keeps the caller's set reference as given.
        this.cartasDesign = files;
    }
}
