/*
 * Holds the game's configuration in two layers: static constants and flags shared across the app,
 * and a lazily created singleton whose fields carry values pushed in through setters. The static
 * strings serve as lookup keys; GDPRUtils, for instance, reads PUBLISHER_ID from Firebase Remote
 * Config and writes CONSENT_OK and CONSENT_NPA during the consent flow. A set of static helpers
 * wraps one private SharedPreferences file for saving and reading strings, booleans and ints. Some
 * getters supply defaults when a value is missing: the ad IDs take the caller's fallback, the
 * privacy link falls back to a constant, and the consent age falls back to 16.
 */
package ma.adendev.modules.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BDGameConfig {
    // Ads Key
    public static final String PUBLISHER_ID = "PUBLISHER_ID";
    public static final String FB_HW_BANNER_ID = "HW_BANNER_ID";
    /**
     * Fallback that getPrivacyLink returns when no non-blank link was set.
     */
    public static final String FB_HTTP_PRIVACY_LINK = "https://privacy.example/policy";
    public static final String FB_ADS_NETWORK = "ADS_NETWORK";
    public static final String FB_TIME_WAIT_REPLAY = "TIME_WAIT_REPLAY";
    public static final String FB_HW_INTERSTITIAL_ID = "HW_INTERSTITIAL_ID";
    public static final String BANNER_SIZE = "BANNER_SIZE";
    public static final String BANNER_PLAY_POSITION = "BANNER_PLAY_POSITION";
    public static final String BANNER_MENU_POSITION = "BANNER_MENU_POSITION";
    public static final String INTERSTITIAL_ID = "INTERSTITIAL_ID";
    public static final String BANNER_MENU_ID = "BANNER_MENU_ID";
    public static final String AD_MENU_PLAYONLINE_OPEN = "AD_MENU_PLAYONLINE_OPEN";
    public static final String AD_MENU_BTWIFI_OPEN = "AD_MENU_BTWIFI_OPEN";
    public static final String AD_MENU_MAKLA_OPEN = "AD_MENU_MAKLA_OPEN";
    public static final String AD_MENU_PLAY_OPEN = "AD_MENU_PLAY_OPEN";
    public static final String AD_MENU_OPEN_COUNTER = "AD_MENU_OPEN_COUNTER";
    public static final String AD_MENU_OPEN_ENABLED = "AD_MENU_OPEN_ENABLED";
    public static final String APP_OPEN_AD_ID = "APP_OPEN_AD_ID";
    public static final String FB_AD_CONTENT_RATING = "AD_CONTENT_RATING";
    public static final String FB_AD_APP_OPEN_ENABLE = "FB_AD_APP_OPEN_ENABLE";
    public static final String FB_AD_APP_OPEN_FIRST = "FB_AD_APP_OPEN_FIRST";
    public static final String FB_AD_APP_OPEN_ONCE = "FB_AD_APP_OPEN_ONCE";
    public static final String FB_AD_INTERSTITIAL_FAIL_RELOAD = "AD_INTERSTITIAL_FAIL_RELOAD";
    public static final String FB_AD_INTERSTITIAL_FAIL_RELOAD_TIMER = "AD_INTERSTITIAL_FAIL_RELOAD_TIMER";
    public static final String FB_AD_RAND_TO_SHOW = "AD_RAND_TO_SHOW";
    public static final String FB_HIDE_AD_ONBEGIN = "HIDE_AD_ONBEGIN";
    public static final String FB_HIDE_AD_ONBACK = "HIDE_AD_ONBACK";
    public static final String BANNER_FAIL_RELOAD = "BANNER_FAIL_RELOAD";
    public static final String FB_AD_ID_BANNER = "AD_ID_BANNER";
    public static final String FB_AD_ID_INTERSTITIAL = "AD_ID_INTERSTITIAL";
    public static final String AD_ID_BANNER_FAIL = "AD_ID_BANNER_FAIL";
    public static final String AD_ID_INTERSTITIAL_FAIL = "AD_ID_INTERSTITIAL_FAIL";
    public static final String ADS_YODO1_APPKEY = "Yodo1AppKey";
    public static final String FB_HITS_FOR_AD = "HITS_FOR_AD";
    public static final String FB_HIDE_BANNER_AD = "HIDE_BANNER_AD";
    public static final String BANNER_SPLASH_AD_FAIL_ID = "BANNER_SPLASH_AD_FAIL_ID";
    public static final String BANNER_SPLASH_AD_SIZE = "BANNER_SPLASH_AD_SIZE";
    public static final String BANNER_SPLASH_AD_SHOW = "BANNER_SPLASH_AD_SHOW";
    public static final String BANNER_SPLASH_AD_ID = "BANNER_SPLASH_AD_ID";
    public static final String BANNER_MENU_FAIL_ID = "BANNER_MENU_FAIL_ID";
    public static final String FB_HIDE_INTERSTITIAL_AD = "HIDE_INTERSTITIAL_AD";
    public static final String FB_SHOW_BANNER_AD = "SHOW_BANNER_AD";
    public static final String FB_HIDE_INTERSTITIAL = "HIDE_INTERSTITIAL";
    public static final String FB_PRIVACY_LINK = "privacy_link";
    public static final String FB_ENABLE_BG_MUSIC = "EnableBgMusic";
    public static final String GDPR_AGE_MIN_VALUE = "GDPR_AGE_MIN_VALUE";
    public static final String GDPR_AGE_CONFIRM = "GDPR_AGE_CONFIRM";
    public static final String GDPR_ADMOB_PARTNERS = "GDPR_ADMOB_PARTNERS";
    public static final String FB_APP_VERSION = "version";
    public static final String FB_ENABLE_NEARBY = "EnableNearby";
    public static final String FB_MUSIC_VOLUME = "MusicVolume";
    public static final String FB_HW_SPLASH_AD = "HW_SPLASH_AD";
    public static final String FB_CPU_NAMES = "CPUNames";
    public static final String ADNETWORK_ADMOB = "admob";
    public static final String ADNETWORK_HUAWEI = "huawei";
    public static final String ADNETWORK_YODO1 = "yodo1";
    // TEST
    public static boolean DEBUG_CONSENT = true;
    public static String[] TEST_DEVICE_S = new String[]{"732F6E0A69375A73A4DE3138DCAD7CC7", "414DBE8B1CCB34B443767EC16E7E1DEF", "32342979CB23A2923B605E375B7D57DB", "414DBE8B1CCB34B443767EC16E7E1DEF", "2030EB86F85301FBDAB9CCB0525325F8"};
    public static boolean SHOW_ADS = true;
    public static boolean SHOW_INTERSTITIAL_ADS = true;
    public static boolean SHOW_BANNER_MENU = true;
    public static boolean SHOW_BANNER_ONPLAY_ADS = true;
    /**
     * Name of the single preferences file used by every pref helper below; changing it makes
     * values saved earlier, such as the stored consent choice, unreachable.
     */
    public static String PREFS_NAME = "Ronda2Cocos2dxPrefsFile";
    public static String TestVariable = "0";
    public static String accountSession = "1";
    /**
     * GDPRUtils writes PERSONALIZED or NON_PERSONALIZED here; the value stays PERSONALIZED until
     * the consent flow sets it.
     */
    public static String CONSENT_NPA = "PERSONALIZED";
    /**
     * False until the consent flow finishes one of its paths; GDPRUtils resets it to false before
     * each SDK request.
     */
    public static boolean CONSENT_OK = false;
    public static boolean gpgAuth = false;
    public static boolean firebaseAuth = false;

    /**
     * Starts as ADNETWORK_ADMOB.
     */
    public static String adsNetwork = ADNETWORK_ADMOB;
    public static boolean huaweiDevice = false;
    public static boolean firebaseAuthYoung = false;

    /**
     * Comma-separated names held in one string.
     */
    private static final String DEFAULT_CPU_NAMES = "Larbi,Hmida,Ali,Kabour,Jack,Antonio,Amine,Saleh,Nabil,Siham,Samira,Saida,Dounia,Kaoutar,Yassin,Imad,Allal,Abdellah,Najia,Jihane,Mustapha,Yassir,Rachid,Rajae,Khadija,Salma,Naoual,Hamza,Zakaria,Hicham,Adam,Aniss,Souhaila,Assia,Keltoum,Sami,Amjad";

    /**
     * Created by the first getInstance call and then kept for the life of the process.
     */
    private static BDGameConfig instance = null;

    /**
     * Starts as an empty HashMap, so getFileTypeToRewardBytes returns null only if a caller sets
     * null.
     */
    private Map<String, byte[]> fileTypeToRewardBytes = new HashMap<>();

    private String cartaToReward;
    private String rewardedVideoAdId;
    private Long appVersion;
    private String hideBannerAd;
    private String hideInterstitial;
    private String adIdBanner;
    private String adIdInterstitial;
    private Long adRandToShow;
    private String privacyLink;
    private String GDPRAgeConfirm;
    private Boolean GDPRAdmobPartners;
    private Long GDPRAgeMinValue;
    private byte[] fileTypeToRewardBytesAccept;
    /**
     * Initial values: a volume of 0.04 and background music off.
     */
    private float musicVolume = 0.04f;
    private boolean enableBgMusic = false;
    private String playersNames;
    private String hsCPUNames[];
    private String hwiAdBanner;
    private String hwiAdInterstitial;
    private String adContentRating;
    private String hwiAdSplash;
    private String hideAdOnBegin;
    private String hideAdOnBack;
    /**
     * Primitive fields start at 0 until set.
     */
    private long ageOfConsent;
    private long yodo1Timer;
    private String showBannerAd;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private BDGameConfig() {
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static BDGameConfig getInstance() {
        if (instance == null) {
            instance = new BDGameConfig();
        }
        return instance;
    }

    /**
     * Returns the live map, not a copy, so changes made by one caller are seen by every later
     * reader.
     */
    public Map<String, byte[]> getFileTypeToRewardBytes() {
        return fileTypeToRewardBytes;
    }

    /**
     * Replaces the map reference; passing null makes the getter return null.
     */
    public void setFileTypeToRewardBytes(Map<String, byte[]> fileTypeToRewardBytes) {
        this.fileTypeToRewardBytes = fileTypeToRewardBytes;
    }

    public byte[] getFileTypeToRewardBytesAccept() {
        return fileTypeToRewardBytesAccept;
    }

    public void setFileTypeToRewardBytesAccept(byte[] fileTypeToRewardBytesAccept) {
        this.fileTypeToRewardBytesAccept = fileTypeToRewardBytesAccept;
    }

    public String getCartaToReward() {
        return cartaToReward;
    }

    public void setCartaToReward(String cartaToReward) {
        this.cartaToReward = cartaToReward;
    }

    public String getRewardedVideoAdId() {
        return rewardedVideoAdId;
    }

    public void setRewardedVideoAdId(String rewardedVideoAdId) {
        this.rewardedVideoAdId = rewardedVideoAdId;
    }

    public Long getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Long appVersion) {
        this.appVersion = appVersion;
    }

    public String getHideBannerAd() {
        return hideBannerAd;
    }

    public void setHideBannerAd(String hideBannerAd) {
        this.hideBannerAd = hideBannerAd;
    }

    public String getHideInterstitial() {
        return hideInterstitial;
    }

    public void setHideInterstitial(String hideInterstitial) {
        this.hideInterstitial = hideInterstitial;
    }

    /**
     * The argument is a fallback, not a setter: it is stored only when the field is null or empty,
     * so the first non-empty value sticks. Example: with the field null, a call with A stores and
     * returns A, and a later call with B still returns A. Passing null while the field is empty
     * makes it null.
     */
    public String getAdIdBanner(String adIdBanner) {
        if (null == this.adIdBanner || this.adIdBanner.isEmpty()) {
            this.adIdBanner = adIdBanner;
        }
        return this.adIdBanner;
    }

    public void setAdIdBanner(String adIdBanner) {
        this.adIdBanner = adIdBanner;
    }

    /**
     * Same sticky fallback as getAdIdBanner, applied to the interstitial ID.
     */
    public String getAdIdInterstitial(String adIdInterstitial) {
        if (null == this.adIdInterstitial || this.adIdInterstitial.isEmpty()) {
            this.adIdInterstitial = adIdInterstitial;
        }
        return this.adIdInterstitial;
    }

    public void setAdIdInterstitial(String adIdInterstitial) {
        this.adIdInterstitial = adIdInterstitial;
    }

    /**
     * A null, empty or whitespace-only link is replaced by FB_HTTP_PRIVACY_LINK and that fallback
     * is stored, so later calls skip the check. Example: after setPrivacyLink("  "),
     * getPrivacyLink() returns the fallback.
     */
    public String getPrivacyLink() {
        if (null == privacyLink || privacyLink.trim().length() <= 0) {
            privacyLink = FB_HTTP_PRIVACY_LINK;
        }
        return privacyLink;
    }

    public void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }

    public String getGDPRAgeConfirm() {
        return GDPRAgeConfirm;
    }

    public void setGDPRAgeConfirm(String GDPRAgeConfirm) {
        this.GDPRAgeConfirm = GDPRAgeConfirm;
    }

    /**
     * Boxed type that is null until set, so a caller unboxing it gets a NullPointerException.
     */
    public Boolean getGDPRAdmobPartners() {
        return GDPRAdmobPartners;
    }

    public void setGDPRAdmobPartners(Boolean GDPRAdmobPartners) {
        this.GDPRAdmobPartners = GDPRAdmobPartners;
    }

    /**
     * Also boxed and null until set.
     */
    public Long getGDPRAgeMinValue() {
        return GDPRAgeMinValue;
    }

    public void setGDPRAgeMinValue(Long GDPRAgeMinValue) {
        this.GDPRAgeMinValue = GDPRAgeMinValue;
    }

    public void setHwiAdSplash(String hwiAdSplash) {
        this.hwiAdSplash = hwiAdSplash;
    }

    public String getHwiAdSplash() {
        return hwiAdSplash;
    }

    public void setHwiAdBanner(String hwiAdBanner) {
        this.hwiAdBanner = hwiAdBanner;
    }

    public String getHwiAdBanner() {
        return this.hwiAdBanner;
    }

    public void setHwiAdInterstitial(String hwiAdInterstitial) {
        this.hwiAdInterstitial = hwiAdInterstitial;
    }

    public String getHwiAdInterstitial() {
        return hwiAdInterstitial;
    }

    public long getYodo1Timer() {
        return yodo1Timer;
    }

    public void setYodo1Timer(long yodo1Timer) {
        this.yodo1Timer = yodo1Timer;
    }

    public void setAdContentRating(String adContentRating) {
        this.adContentRating = adContentRating;
    }

    public String getAdContentRating() {
        return adContentRating;
    }

    /**
     * apply() updates the in-memory prefs at once and writes to disk in the background, so an
     * immediate getPrefString in the same process sees the new value.
     */
    public static void savePrefString(Context context, String key, String value) {
        SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        settings.putString(key, value);
        settings.apply();
    }

    /**
     * Writes with apply, the same way as savePrefString, but for a boolean.
     */
    public static void savePrefBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        settings.putBoolean(key, value);
        settings.apply();
    }

    /**
     * Same apply-based write, for an int.
     */
    public static void savePrefInt(Context context, String key, int value) {
        SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        settings.putInt(key, value);
        settings.apply();
    }

    /**
     * Returns defaultValue when the key is absent; GDPRUtils passes UNKNOWN to detect a missing
     * consent choice. A key stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * Boxes the primitive read, so the result is never null.
     */
    public static Boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public void setAgeOfConsent(long ageOfConsent) {
        this.ageOfConsent = ageOfConsent;
    }

    /**
     * Any value of 0 or below, including the unset 0, is replaced by 16 and stored. Example: after
     * setAgeOfConsent(-3), getAgeOfConsent() returns 16, and later calls keep returning 16 until
     * the age is set again.
     */
    public long getAgeOfConsent() {
        if (ageOfConsent <= 0) {
            ageOfConsent = 16;
        }
        return ageOfConsent;
    }
}
