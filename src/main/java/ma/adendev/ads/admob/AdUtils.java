/*
 * Loads and shows AdMob interstitial, rewarded and banner ads for one Activity, which it holds
 * through a weak reference; the "yodo1" network branches here call load methods with empty bodies.
 * init stores the callbacks and reads intervals, retry limits and ad unit ids from AdFirebaseUtils
 * and the args map. SDK load callbacks then fill mInterstitialAd or mRewardedAd, show methods use
 * those fields, and the full-screen callbacks clear them. Interstitial loading tries the high
 * unit, then the default unit, then delayed retries on a main-looper Handler. An optional
 * one-thread scheduler reloads when the stored load time is over an hour old.
 */
package ma.adendev.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ma.adendev.adenutils.config.BDConfig;
import ma.adendev.modules.ads.NortarenAdPosition;
import ma.adendev.modules.ads.NortarenAdSize;
import ma.adendev.modules.config.NortarenConfig;
import ma.adendev.modules.inface.IonBannerShow;
import ma.adendev.modules.inface.IonInterstitialListener;
import ma.adendev.modules.inface.IonRewardedShow;
import ma.adendev.modules.utils.NativeCodeInterface;

/**
 * init must run before any other method, because activityReference is only assigned there and
 * almost every method dereferences it. The SDK callbacks, the main-thread runnables and the
 * scheduler task all read and write the same instance fields.
 */
public class AdUtils implements IAdUtils {

    /**
     * reloadAd is set on each showInterstitial call and read later by the interstitial callback.
     * adshow is set when a rewarded show is started and is cleared only by resetAdshow.
     * adCheckerSchedulerStarted keeps the expiry task from being scheduled twice.
     */
    private boolean
            reloadAd,
            adshow,
            adCheckerSchedulerStarted,
            adDelayExpireCheckEnable;
    /**
     * timeShowInterstitialInterv is the minimum gap in ms between interstitial shows, and
     * timeShowInterstitial is the time of the last show, where 0 means none yet.
     * adDelayExpireCheck is the scheduler period in minutes. adLoadedTime is the latest load
     * request or load completion time in ms.
     */
    private long
            timeShowInterstitialInterv = 10000,
            timeShowInterstitial = 0,
            adDelayExpireCheck, adLoadedTime;
    private IonBannerShow ionBannerShow;
    private IonRewardedShow ionRewardedShow;
    private IonInterstitialListener interstitialListener;
    /**
     * args holds the map from the latest showInterstitial call and is handed back to the
     * interstitial listener from the full-screen callbacks. rewardArgs stores the map of the
     * latest rewarded show.
     */
    private Map<String, Object> args, rewardArgs;
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Accumulates the init args; only the interAdUnitHigh and interAdUnitDefault string entries
     * are read from it.
     */
    private final Map<String, Object> params = new HashMap<>();
    // Written on the main thread and read by the expiry check on the scheduler thread.
    private final Map<String, Long> adLoadedTimeMap = new ConcurrentHashMap<>();
    private final NativeCodeInterface nativeCode;
    private AdView
            adView;
    private WeakReference<Activity> activityReference;

    /**
     * Counts interstitial load failures. It is reset to 0 only by a successful load, so failures
     * carry over from one load chain into the next.
     */
    private int _numInterstitialLoadAttempts;

    private final ScheduledExecutorService scheduler;
    /**
     * maxFailedLoadAttempts caps the failure count for delayed retries, and maxFailedLoadTimer is
     * the retry delay in ms. init overwrites both values.
     */
    private long maxFailedLoadAttempts = 0, maxFailedLoadTimer = 2000;

    /**
     * gAdsNetwork caches the result of getAdsNetwork. The two unit ids come from the init args and
     * take precedence over the configured interstitial ids.
     */
    private String gAdsNetwork, interAdUnitHigh, interAdUnitDefault;
    private InterstitialAd mInterstitialAd;

    /**
     * Becomes true on the first interstitial load request and is never reset. The expiry scheduler
     * reloads only once this is true, so it cannot start the first load itself.
     */
    private boolean mInterstitialAdFirstLoad;
    private RewardedAd mRewardedAd;

    /**
     * The Handler is bound to the main looper, so delayed retries run on the UI thread.
     * timerAdRunnable keeps the most recently posted retry so that onStopTimers can cancel it.
     */
    private final Handler timerAdHandler;
    private Runnable timerAdRunnable;

    /**
     * Creates the one-thread scheduler, which only startAdCheckScheduler uses, and binds the retry
     * handler to the main looper whatever thread constructs this object.
     */
    public AdUtils() {
        scheduler = Executors.newScheduledThreadPool(1);
        timerAdHandler = new Handler(Looper.getMainLooper());
        nativeCode = new NativeCodeInterface();
    }

    /**
     * The args parameter shadows the args field, and this method does not set that field. Repeated
     * calls merge each new map into params, so a key given again overwrites the earlier value,
     * while a null map adds nothing.
     */
    public void init(Activity context, IonBannerShow ionBannerShow, IonRewardedShow ad_rewardedShow, Map<String, Object> args) {
        AdData.getInstance().setAdUtils(this);
        this.activityReference = new WeakReference<>(context);
        this.ionBannerShow = ionBannerShow;
        this.ionRewardedShow = ad_rewardedShow;
        maxFailedLoadAttempts = AdFirebaseUtils.getLong("AD_INTERSTITIAL_FAIL_RELOAD", 5);
        maxFailedLoadTimer = AdFirebaseUtils.getLong("AD_INTERSTITIAL_FAIL_RELOAD_TIMER", 2000);
        // A zero retry delay becomes 2000 ms. A negative delay is kept, and loadAdmobInterstitial
        // then posts no delayed retry because it requires a positive delay.
        if (maxFailedLoadTimer == 0) {
            maxFailedLoadTimer = 2000;
        }

        timeShowInterstitialInterv = AdFirebaseUtils.getLong("AD_INTERSTITIAL_INTERVAL", 10000);
        // Puts a 10-second floor on the show interval: a configured 3000 becomes 10000, and 30000
        // stays 30000.
        if (timeShowInterstitialInterv < 10000) {
            timeShowInterstitialInterv = 10000;
        }
        // The expiry check period defaults to 15 minutes, and the check only runs when the enable
        // flag read next is true.
        adDelayExpireCheck = AdFirebaseUtils.getLong("FB_AD_EXPIRE_CHECK", 15);
        adDelayExpireCheckEnable = AdFirebaseUtils.getBoolean("FB_AD_EXPIRE_CHECK_ENABLE", false);

        if (args != null) {
            params.putAll(args);
        }

        // The instanceof test skips both absent keys and non-string values. The field then stays
        // null, and getInterstitialAdUnit falls back to the configured ids.
        if (params.get("interAdUnitHigh") instanceof String) {
            interAdUnitHigh = (String) params.get("interAdUnitHigh");
        }
        if (params.get("interAdUnitDefault") instanceof String) {
            interAdUnitDefault = (String) params.get("interAdUnitDefault");
        }

        String packageName = context.getPackageName();
        nativeCode.v_tostring(packageName);
    }

    @Override
    public Context getContext() {
        // Returns null once the Activity has been garbage collected, because only a weak reference
        // is held.
        return activityReference.get();
    }

    @Override
    public boolean isAdExpired() {
        long loadedTime;
        // Prefers the time stored for the loaded ad's own unit id, because adLoadedTime is
        // overwritten by every later load attempt on either unit.
        // Read once: the main thread may clear the field while the scheduler thread runs this.
        InterstitialAd interstitialAd = mInterstitialAd;
        if (interstitialAd != null && adLoadedTimeMap.get(interstitialAd.getAdUnitId()) != null) {
            loadedTime = adLoadedTimeMap.get(interstitialAd.getAdUnitId());
        } else {
            loadedTime = adLoadedTime;
        }
        // 3600000 ms is one hour, measured from the last request or load time that was stored.
        return (System.currentTimeMillis() - loadedTime) > 3600000;
    }

    /**
     * Returns at once if the expiry check is disabled or the task has already been scheduled.
     * Calling it before init always returns early, because the enable flag is still false. With
     * the default period of 15, the first check runs immediately and each later check starts 15
     * minutes after the previous one ended.
     */
    public void startAdCheckScheduler() {
        NortarenConfig.log("NortarenAd", "startAdCheckScheduler adCheckerSchedulerStarted=" + adCheckerSchedulerStarted + ", adDelayExpireCheckEnable=" + adDelayExpireCheckEnable + ", adDelayExpireCheck=" + adDelayExpireCheck);
        if (adCheckerSchedulerStarted || !adDelayExpireCheckEnable)
        {
            NortarenConfig.log("NortarenAd", "NONONONO");
            return;
        }
        try {
            // The flag is set before scheduling, so a schedule that throws is not attempted again
            // on later calls.
            adCheckerSchedulerStarted = true;
            // A configured period of 0 or less makes scheduleWithFixedDelay throw
            // IllegalArgumentException. The catch below logs that exception, and the flag stays
            // true.
            scheduler.scheduleWithFixedDelay(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     NortarenConfig.log("NortarenAd", "startAdCheckScheduler scheduleWithFixedDelay run");
                                                     // This runs on the scheduler thread. The reload is
                                                     // handed to the Activity's UI thread, so it runs on
                                                     // the main thread like the other load paths.
                                                     if (isAdExpired()) {
                                                         // No reload happens until at least one interstitial
                                                         // load has been requested elsewhere.
                                                         if (mInterstitialAdFirstLoad) {
                                                             NortarenConfig.log("NortarenAd", "startAdCheckScheduler isAdExpired YES");
                                                             activityReference.get().runOnUiThread(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     loadInterstitialInner();
                                                                 }
                                                             });
                                                         }
                                                     }
                                                 }
                                             },
                    0,
                    adDelayExpireCheck,
                    TimeUnit.MINUTES);
        } catch (Throwable e) {
            Log.e("AdUtils", "an error occured", e);
        }
    }

    /**
     * Builds a fresh request with no extras on each call; every banner, interstitial and rewarded
     * load uses it.
     */
    private synchronized AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * A blank or null cached value is read again from config. Any value other than exactly "admob"
     * or "yodo1" becomes "admob"; for example "Admob" or "yodo" resolves to "admob".
     */
    public String getAdsNetwork() {
        if (gAdsNetwork == null || gAdsNetwork.trim().isEmpty()) {
            gAdsNetwork = AdFirebaseUtils.getString("ADS_NETWORK", "admob");
        }
        if (!"admob".equals(gAdsNetwork) && !"yodo1".equals(gAdsNetwork)) {
            gAdsNetwork = "admob";
        }
        return gAdsNetwork;
    }

    public void initBanner() {
        if ("yodo1".equals(getAdsNetwork())) {

        }
    }

    /**
     * Chooses a container the same way as showAdmob but adds no ad view. Returns null when ads may
     * not be requested or when either container is null. Any placement other than "bottom"
     * (ignoring case), such as "top" or "center", selects the top container.
     */
    public ViewGroup initBannerNotUsed(ViewGroup adViewLayoutTop, ViewGroup adViewLayoutBottom) {
        // Resolves the configured ad network
        getAdsNetwork();
        NortarenConfig.log("NortarenBannerAd", "showBanner BDConfig.canRequestAds:" + BDConfig.canRequestAds);
        if (!BDConfig.canRequestAds)
            return null;
        if (adViewLayoutTop == null || adViewLayoutBottom == null)
            return null;
        NortarenConfig.log("NortarenBannerAd", "showBanner 2");
        adViewLayoutTop.setBackgroundColor(Color.parseColor("#F8F8F8"));
        adViewLayoutTop.removeAllViews();

        adViewLayoutBottom.setBackgroundColor(Color.parseColor("#F8F8F8"));
        adViewLayoutBottom.removeAllViews();

        String placement = AdFirebaseUtils.getString("AD_BANNER_PLACEMENT", "bottom");
        adViewLayoutBottom.setVisibility(View.GONE);
        adViewLayoutTop.setVisibility(View.GONE);
        if ("bottom".equalsIgnoreCase(placement)) {
            adViewLayoutBottom.setVisibility(View.VISIBLE);
            return adViewLayoutBottom;
        }
        adViewLayoutTop.setVisibility(View.VISIBLE);
        return adViewLayoutTop;
    }

    /**
     * Starts an interstitial chain from the high unit (nextTry false) with retries allowed, unless
     * BDConfig.canRequestAds is false.
     */
    private void loadInterstitialInner() {
        if (!BDConfig.canRequestAds)
            return;
        if ("yodo1".equals(getAdsNetwork())) {
            loadYodo1Interstitial();
        } else {
            loadAdmobInterstitial(false, true);
        }
    }

    @Override
    public void loadInterstitial() {
        loadInterstitialInner();
    }

    /**
     * Resolution order when nextTry is false: interAdUnitHigh, then AD_ID_INTERSTITIAL, then the
     * placeholder. When nextTry is true: interAdUnitDefault, then AD_ID_INTERSTITIAL_FAIL, then
     * the placeholder. The last check catches a config lookup that returns an empty string.
     */
    private String getInterstitialAdUnit(boolean nextTry) {
        String result;
        if (nextTry) {
            result = interAdUnitDefault;
        } else {
            result = interAdUnitHigh;
        }
        if (TextUtils.isEmpty(result)) {
            if (nextTry) {
                result = AdFirebaseUtils.getString("AD_ID_INTERSTITIAL_FAIL", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            } else {
                result = AdFirebaseUtils.getString("AD_ID_INTERSTITIAL", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        }
        return result;
    }

    /**
     * Example with maxFailedLoadAttempts 5 and a 2000 ms timer: the high unit fails (count 1) and
     * the default unit is tried at once. It fails (count 2), and because 2 < 5 a retry is posted
     * for 2 s later. Retries follow at counts 3 and 4, and at count 5 the chain stops, after 1
     * high and 4 default attempts. A limit of 1 or less disables only the delayed retries, not the
     * immediate fallback.
     */
    private void loadAdmobInterstitial(boolean nextTry, boolean repeatIfFailed) {
        String interstitialId = getInterstitialAdUnit(nextTry);
        NortarenConfig.log("NortarenAd", "Interstitial-loadAdmobInterstitial.maxFailedLoadAttempts=" + maxFailedLoadAttempts);
        NortarenConfig.log("NortarenAd", "Interstitial-loadAdmobInterstitial.nextTry=" + nextTry);
        NortarenConfig.log("NortarenAd", "Interstitial-loadAdmobInterstitial.interstitialId=" + interstitialId);
        // Stores the request time, both globally and under this unit id, before the request.
        // isAdExpired therefore measures from the request until onAdLoaded overwrites it with the
        // completion time.
        adLoadedTime = System.currentTimeMillis();
        adLoadedTimeMap.put(interstitialId, adLoadedTime);
        mInterstitialAdFirstLoad = true;
        InterstitialAd.load(
                activityReference.get(),
                interstitialId,
                getAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Replaces any ad that was already loaded, so isInterstitialAdLoaded turns
                        // true from this point.
                        mInterstitialAd = interstitialAd;
                        adLoadedTime = System.currentTimeMillis();
                        adLoadedTimeMap.put(mInterstitialAd.getAdUnitId(), adLoadedTime);
                        _numInterstitialLoadAttempts = 0;
                        // One callback object is created lazily and reused for every loaded
                        // interstitial. It reads the listener, args and reloadAd fields when it
                        // fires, not when it is attached.
                        if (fullScreenContentCallback == null) {
                            fullScreenContentCallback = new NortarenFullScreenContentCallback();
                        }
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        NortarenConfig.log("NortarenAd", "Interstitial-onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        NortarenConfig.log("NortarenAd", "onAdFailedToLoad:" + loadAdError);
                        // Incremented before the retry decision below, so the comparison includes
                        // this failure.
                        _numInterstitialLoadAttempts++;
                        AdFirebaseUtils.logEvent(activityReference.get(), "ad_inter_show_failed", "error_msg", loadAdError.getMessage(), "error_code", loadAdError.getCode() + "");
                        // Any previously loaded ad is dropped as well, so after a failure nothing
                        // is left to show.
                        mInterstitialAd = null;
                        // With repeatIfFailed false, as in the on-demand load from
                        // showAdmobInterstitial, the chain ends after this single attempt.
                        if (repeatIfFailed) {
                            // A failure on the high unit moves straight to the default unit, with
                            // no delay and no check of the failure count.
                            if (!nextTry) {
                                NortarenConfig.log("NortarenAd", "onAdFailedToLoad: load again");
                                loadAdmobInterstitial(true, true);
                            } else {
                                if (maxFailedLoadAttempts > 1 && _numInterstitialLoadAttempts < maxFailedLoadAttempts) {
                                    if (maxFailedLoadTimer > 0) {
                                        timerAdRunnable = new Runnable() {
                                            public void run() {
                                                // Removes any still-queued posting of this same
                                                // runnable before starting the next attempt.
                                                timerAdHandler.removeCallbacks(this);
                                                NortarenConfig.log("NortarenAd", "onAdFailedToLoad: load again");
                                                loadAdmobInterstitial(true, true);
                                            }
                                        };
                                        // Only the latest runnable is kept in the field, so
                                        // onStopTimers can cancel only this one.
                                        timerAdHandler.postDelayed(timerAdRunnable, maxFailedLoadTimer);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns at once and initializes the SDK on a new thread. The completion listener is empty,
     * so callers get no signal when initialization finishes.
     */
    public void initialize(Context context) {
        new Thread(
                () -> {
                    // Initialize the Google Mobile Ads SDK on a background thread.
                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                        }
                    });
                })
                .start();
    }

    /**
     * For any network other than yodo1, builds an AdMob banner. Throwables from view or SDK calls
     * are passed to AdFirebaseUtils.recordException instead of propagating.
     */
    public void showBanner(ViewGroup adViewLayoutTop, ViewGroup adViewLayoutBottom, String adUnitId, String adUnitId1, String adWidthType, NortarenAdPosition adPosition, boolean useFallbackAdUnit) {
        NortarenConfig.log("NortarenAd", "showBanner");
        if (!"yodo1".equals(getAdsNetwork())) {
            try {
                showAdmob(adViewLayoutTop, adViewLayoutBottom, adUnitId, adUnitId1, adWidthType, adPosition, useFallbackAdUnit);
            } catch (Throwable e) {
                AdFirebaseUtils.recordException(e);
            }
        }
    }

    /**
     * Hides and pauses the current banner; it does nothing before the first showAdmob call.
     */
    public void hideBanner() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.pause();
        }
    }

    /**
     * Shows and resumes the current banner; it does nothing before the first showAdmob call.
     */
    public void showBanner() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            adView.resume();
        }
    }

    /**
     * Clears both containers, shows the one chosen by placement, and adds separator, banner and
     * separator in that order. Each call destroys the previous AdView and creates a new one in the
     * field.
     */
    public void showAdmob(ViewGroup adViewLayoutTop, ViewGroup adViewLayoutBottom, String adUnitId, String adUnitId1, String adWidthType, NortarenAdPosition adPosition, boolean useFallbackAdUnit) {
        NortarenConfig.log("NortarenBannerAd", "showBanner BDConfig.canRequestAds:" + BDConfig.canRequestAds);
        if (!BDConfig.canRequestAds)
            return;
        NortarenConfig.log("NortarenBannerAd", "showBanner:" + useFallbackAdUnit);

        // The separators are 10 px tall and are later added above and below the banner in the
        // chosen container.
        View vSepTop = new View(activityReference.get());
        vSepTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        vSepTop.setBackgroundColor(Color.parseColor("#E0E0E0"));

        View vSepBottom = new View(activityReference.get());
        vSepBottom.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        vSepBottom.setBackgroundColor(Color.parseColor("#E0E0E0"));

        NortarenConfig.log("NortarenBannerAd", "showBanner 2");
        adViewLayoutTop.setBackgroundColor(Color.parseColor("#F8F8F8"));
        adViewLayoutTop.removeAllViews();

        adViewLayoutBottom.setBackgroundColor(Color.parseColor("#F8F8F8"));
        adViewLayoutBottom.removeAllViews();

        // Read once per call and captured by the listener below, so a config change only affects
        // banners built afterwards.
        boolean bannerReloadFailed = AdFirebaseUtils.getBoolean("BANNER_FAIL_RELOAD", false);

        String placement = AdFirebaseUtils.getString("AD_BANNER_PLACEMENT", "bottom");
        adViewLayoutBottom.setVisibility(View.GONE);
        // The top container starts visible, and the bottom branch swaps the two.
        adViewLayoutTop.setVisibility(View.VISIBLE);

        ViewGroup glGamePlayAdViewLis;
        // Any placement other than "bottom" (ignoring case) uses the top container.
        if ("bottom".equalsIgnoreCase(placement)) {
            adViewLayoutTop.setVisibility(View.GONE);
            adViewLayoutBottom.setVisibility(View.VISIBLE);
            glGamePlayAdViewLis = adViewLayoutBottom;
        } else {
            glGamePlayAdViewLis = adViewLayoutTop;
        }

        // The chosen container needs a resource id, or getResourceEntryName throws
        // Resources.NotFoundException. When called through showBanner, that exception is recorded
        // there.
        NortarenConfig.log("AdUtils", "showBanner glGamePlayAdView" + activityReference.get().getResources().getResourceEntryName(glGamePlayAdViewLis.getId()));

        // The old AdView was already removed from its container by removeAllViews above, so it is
        // destroyed here before the field is replaced.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(activityReference.get());
        String bannerId;
        String bannerIdFail;
        // With the fallback unit, adUnitId1 is used, or AD_ID_BANNER_FAIL when adUnitId1 is empty;
        // otherwise adUnitId is used. An empty result from either path falls back to
        // BANNER_MENU_ID.
        if (useFallbackAdUnit) {
            if (TextUtils.isEmpty(adUnitId1)) {
                bannerIdFail = AdFirebaseUtils.getString("AD_ID_BANNER_FAIL", "YOUR_BANNER_AD_UNIT_ID");
            } else {
                bannerIdFail = adUnitId1;
            }
            bannerId = bannerIdFail;
        } else {
            bannerId = adUnitId;
        }
        if (TextUtils.isEmpty(bannerId)) {
            bannerId = AdFirebaseUtils.getString("BANNER_MENU_ID", "YOUR_BANNER_AD_UNIT_ID");
        }
        NortarenConfig.log("NortarenBannerAd", "showBanner bannerId=" + bannerId);
        adView.setAdUnitId(bannerId);

        AdSize adSize;
        // SMART_BANNER and ADAPTIVE_BANNER both get an anchored adaptive size. Method 2 uses the
        // full window width, and any other value uses the container width. Unrecognized or null
        // width types get the standard BANNER size.
        if (NortarenAdSize.SMART_BANNER.name().equals(adWidthType) || NortarenAdSize.ADAPTIVE_BANNER.name().equals(adWidthType)) {
            long bannerAdSizeMethod = AdFirebaseUtils.getLong("BANNER_AD_SIZE_METHOD", 1);
            if (bannerAdSizeMethod == 2) {
                adSize = getAdSize2();
            } else {
                adSize = getAdSize1(glGamePlayAdViewLis);
            }
        } else if (NortarenAdSize.LARGE_BANNER.name().equals(adWidthType)) {
            adSize = AdSize.LARGE_BANNER;
        } else {
            adSize = AdSize.BANNER;
        }
        adView.setAdSize(adSize);
        NortarenConfig.log("NortarenBannerAd", "showAdmob 3");
        // This order puts the separator, the banner and the separator from top to bottom in the
        // container.
        glGamePlayAdViewLis.addView(vSepTop);
        glGamePlayAdViewLis.addView(adView);
        glGamePlayAdViewLis.addView(vSepBottom);

        boolean refreshDrawableState = AdFirebaseUtils.getBoolean("BANNER_REFRESH_DRAWABLE_STATE", false);

        // Start loading the ad in the background.
        if (refreshDrawableState) {
            adView.refreshDrawableState();
        }
        // The listener is attached just after loadAd is called, and it keeps the flags and
        // containers of this call.
        adView.loadAd(getAdRequest());
        NortarenConfig.log("NortarenBannerAd", "showBanner-adSize=" + adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                NortarenConfig.log("NortarenBannerAd", "showBanner-loadAdError=" + loadAdError);
                // Only when BANNER_FAIL_RELOAD is true and the primary unit failed, the banner is
                // torn down and rebuilt once with the fallback unit. If the fallback then fails,
                // nothing more happens, because that call passes useFallbackAdUnit as true.
                if (bannerReloadFailed) {
                    if (!useFallbackAdUnit) {
                        try {
                            // These three views are removed before the recursive call. That call
                            // also clears both containers and destroys the field's AdView again.
                            adView.destroy();
                            glGamePlayAdViewLis.removeView(adView);
                            glGamePlayAdViewLis.removeView(vSepTop);
                            glGamePlayAdViewLis.removeView(vSepBottom);
                            showAdmob(adViewLayoutTop, adViewLayoutBottom, adUnitId, adUnitId1, adWidthType, adPosition, true);
                        } catch (Throwable e) {
                            AdFirebaseUtils.recordException(e);
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                NortarenConfig.log("NortarenBannerAd", "showBanner-onAdLoaded");
            }
        });
    }

    /**
     * Prefers the container's measured width, which is 0 before layout. In that case it uses the
     * window bounds on API 30 and higher, or the display metrics below that. Example: container
     * width 0, window 1080 px and density 2.75 give 392.7, which is cast to 392 dp.
     */
    private AdSize getAdSize1(ViewGroup glGamePlayAdView) {
        // Determine the screen width (less decorations) to use for the ad width.
        int adWidth;

        DisplayMetrics outMetrics;
        float widthPixels;
        float density;

        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = activityReference.get().getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            outMetrics = activityReference.get().getResources().getDisplayMetrics();
            widthPixels = bounds.width();
            density = outMetrics.density;
        } else {
            Display display = activityReference.get().getWindowManager().getDefaultDisplay();
            outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            widthPixels = outMetrics.widthPixels;
            density = outMetrics.density;
        }
        float adWidthPixels = glGamePlayAdView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // Pixels are divided by density to get dp, and the int cast drops the fraction.
        adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityReference.get(), adWidth);
    }

    /**
     * Always uses the full window width and ignores the container, taking density from the
     * resources. Example: 1440 px at density 3.5 gives 411.4, which becomes 411 dp.
     */
    public AdSize getAdSize2() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = activityReference.get().getResources().getDisplayMetrics();
        float widthPixels = outMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = activityReference.get().getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();

            widthPixels = bounds.width();
        }
        float density = outMetrics.density;
        float adWidthPixels = widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityReference.get(), adWidth);
    }

    public void dissmissAd() {
        if ("yodo1".equals(getAdsNetwork())) {
            NortarenConfig.log("yodo1_nortaren", "dismissBannerAd");

        }
    }

    private void loadYodo1RewardedAd() {

    }

    public void loadYodo1Interstitial() {

    }

    public void openAdInspector(Context context) {

    }

    /**
     * The canRequestAds check runs on the calling thread, and the load itself runs on the
     * Activity's UI thread.
     */
    public void loadRewardedAd() {
        NortarenConfig.log("AdUtils", " -loadRewardedAd- 1 ");
        if (!BDConfig.canRequestAds)
            return;
        NortarenConfig.log("AdUtils", " -loadRewardedAd- 2 ");

        activityReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("yodo1".equals(getAdsNetwork())) {
                    loadYodo1RewardedAd();
                } else {
                    loadAdmobRewardedAd();
                }

            }
        });
    }


    /**
     * Runs on the UI thread. When the network is yodo1, the runnable makes no call, so
     * ad_rewardedShow receives no callback.
     */
    public void showRewardedAd(IonRewardedShow ad_rewardedShow, final Map<String, Object> args) {
        activityReference.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!"yodo1".equals(getAdsNetwork())) {
                    showAdmobRewardedAd(ad_rewardedShow, args);
                }
            }
        });
    }

    /**
     * Shared by every loaded rewarded ad, and it reports to the ionRewardedShow field, which each
     * show replaces. After a dismissal it starts loading the next rewarded ad, so one is requested
     * after each view.
     */
    private final FullScreenContentCallback rewardedAdCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    NortarenConfig.log("NortarenAd", "RewardedAd-onAdShowedFullScreenContent.");
                    if (ionRewardedShow != null) {
                        ionRewardedShow.onAdShowing();
                    }

                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    NortarenConfig.log("NortarenAd", "RewardedAd-onAdFailedToShowFullScreenContent.");
                    if (ionRewardedShow != null) {
                        ionRewardedShow.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    NortarenConfig.log("NortarenAd", "RewardedAd-onAdDismissedFullScreenContent.");
                    if (ionRewardedShow != null) {
                        ionRewardedShow.onAdDismissed();
                    }
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    mRewardedAd = null;
                    // Starts the next load from the SDK callback, with the same unit-id check as
                    // the first load.
                    loadAdmobRewardedAd();
                }
            };

    /**
     * Loads nothing when OnlineRewardedAdId is empty or equals the "-1" default, and leaves
     * mRewardedAd as it was. A failed load clears the field and is not retried here.
     */
    private void loadAdmobRewardedAd() {
        String rewardedAdId = AdFirebaseUtils.getString("OnlineRewardedAdId", "-1");
        if (!TextUtils.isEmpty(rewardedAdId) && !"-1".equals(rewardedAdId)) {
            RewardedAd.load(activityReference.get(), rewardedAdId,
                    getAdRequest(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            NortarenConfig.log("RewardedAd", loadAdError.getMessage());
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            // Attaches the shared callback, so the show, failure and dismiss
                            // events of this ad go to ionRewardedShow.
                            mRewardedAd.setFullScreenContentCallback(rewardedAdCallback);
                            // Each successful load calls onRewardAdLoaded and then onAdDismissed,
                            // in that order.
                            if (ionRewardedShow != null) {
                                ionRewardedShow.onRewardAdLoaded();
                                ionRewardedShow.onAdDismissed();
                            }
                            NortarenConfig.log("RewardedAd", "onAdLoaded ionRewardedShow=" + ionRewardedShow);
                        }
                    });
        }
    }

    /**
     * The listener field is replaced before showing, so the shared rewarded callback reports to
     * this caller. Without a loaded ad, the caller gets onRewardFinish(null) followed by
     * onAdFailedToShow, and no load is started. adshow is set once show() has been called, not
     * when the content appears.
     */
    private void showAdmobRewardedAd(IonRewardedShow ad_rewardedShow, final Map<String, Object> args) {
        ionRewardedShow = ad_rewardedShow;
        rewardArgs = args;
        if (mRewardedAd != null) {
            mRewardedAd.show(activityReference.get(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    NortarenConfig.log("RewardedAd", "The user earned the reward [ionRewardedShow=" + ionRewardedShow + "].");
                    if (ionRewardedShow != null) {
                        ionRewardedShow.onRewardFinish(args);
                        ionRewardedShow.onAdDismissed();
                    }
                }
            });
            NortarenConfig.log("yodo1_nortaren", "showRewardedAd=true");
            adshow = true;
        } else {
            NortarenConfig.log("yodo1_nortaren", "The rewarded ad wasn't loaded yet");
            if (ionRewardedShow != null) {
                ionRewardedShow.onRewardFinish(null);
                ionRewardedShow.onAdFailedToShow();
            }
        }
    }

    /**
     * reloadAd is stored before the checks, so it also governs the next dismissal of an ad shown
     * earlier. When either BDConfig flag is off, the listener immediately gets (false, args,
     * false).
     */
    public void showInterstitial(boolean nextTry, boolean reloadAd, IonInterstitialListener listener, final Map<String, Object> args) {
        this.reloadAd = reloadAd;
        if (!BDConfig.SHOW_ADS || !BDConfig.SHOW_INTERSTITIAL_ADS) {
            listener.onInterFinish(false, args, false);
            return;
        }
        if (!"yodo1".equals(getAdsNetwork())) {
            showAdmobInterstitial(nextTry, listener, args);
        }
    }

    /**
     * For yodo1 this is always false, because isYInterstitialAdLoaded returns a constant.
     */
    public boolean isInterstitialAdLoaded() {
        if ("yodo1".equals(getAdsNetwork())) {
            return isYInterstitialAdLoaded();
        } else {
            return isAInterstitialAdLoaded();
        }
    }

    private boolean isYInterstitialAdLoaded() {
        return false;
    }

    /**
     * Throttle example with a 10000 ms interval: after a show at t=50,000, a call at t=58,000 sees
     * 8000, which is not above 10000, so it reports "not shown". A call at t=60,001 shows the ad.
     * The time is stored before the show, so the interval also applies after a failed show.
     */
    private void showAdmobInterstitial(boolean nextTry, IonInterstitialListener listener, final Map<String, Object> args) {

        interstitialListener = listener;
        this.args = args;
        if (isAInterstitialAdLoaded()) {
            NortarenConfig.log("AdmobInterstitial", "timeShowInterstitial=" + timeShowInterstitial);
            NortarenConfig.log("AdmobInterstitial", "timeShowInterstitial=" + ((new Date().getTime()) - timeShowInterstitial));
            if (timeShowInterstitial == 0 || (((new Date().getTime()) - timeShowInterstitial) > timeShowInterstitialInterv)) {
                timeShowInterstitial = new Date().getTime();
                NortarenConfig.log("AdmobInterstitial", "SHOW INTER");
                activityReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ad field is read inside the runnable, on the UI thread, just before
                        // showing.
                        mInterstitialAd.show(activityReference.get());
                    }
                });
            } else {
                listener.onInterFinish(false, args, false);
                NortarenConfig.log("AdmobInterstitial", "Don't SHOW INTER yet");
            }
        } else {
            // With no ad loaded and a non-null listener, the call reports "not shown" and starts
            // one load of the high unit without retries. A null listener skips both.
            if (listener != null) {
                listener.onInterFinish(false, args, false);
                NortarenConfig.log("AdmobInterstitial", "Don't isAInterstitialAdLoaded");
                activityReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAdmobInterstitial(false, false);
                    }
                });
            }
        }
    }

    /**
     * Stays true after any rewarded show attempt until resetAdshow is called.
     */
    public boolean isAdshow() {
        return adshow;
    }

    public void resetAdshow() {
        adshow = false;
    }

    public boolean isRewardedAdLoaded() {
        return mRewardedAd != null;
    }

    private boolean isAInterstitialAdLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Reads reloadAd, interstitialListener and args when each event fires, so it follows the
     * latest showInterstitial call and not the call that loaded the ad.
     */
    private class NortarenFullScreenContentCallback extends FullScreenContentCallback {
        @Override
        public void onAdDismissedFullScreenContent() {
            NortarenConfig.log("NortarenAd", "Interstitial-onAdDismissedFullScreenContent.reloadAd=" + reloadAd);
            // Cleared before a reload is requested, so a later onAdLoaded sets the new ad.
            mInterstitialAd = null;
            // A reload restarts the chain from the high unit, with retries allowed.
            if (reloadAd) {
                loadAdmobInterstitial(false, true);
            }
            if (interstitialListener != null) {
                interstitialListener.onInterFinish(false, args, true);
                interstitialListener.onAdDismissed();
            }
            NortarenConfig.log("NortarenAd", "onAdDismissedFullScreenContent-runAfterOnAdClosed-interstitialListener: " + interstitialListener);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            NortarenConfig.log("NortarenAd", "Interstitial-onAdFailedToShowFullScreenContent." + adError.getMessage());
            if (reloadAd) {
                loadAdmobInterstitial(false, true);
            }
            if (interstitialListener != null) {
                // Here the first argument is true, while after a dismissal it is false.
                interstitialListener.onInterFinish(true, args, false);
                interstitialListener.onAdFailedToShow();
            }
            AdFirebaseUtils.logEvent(activityReference.get(), "ad_inter_show_failed", "error_msg", adError.getMessage(), "error_code", adError.getCode() + "");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            NortarenConfig.log("NortarenAd", "Interstitial-onAdShowedFullScreenContent.");
            if (interstitialListener != null) {
                interstitialListener.onAdShowing();
            }
            // Cleared as soon as the ad is shown, so isInterstitialAdLoaded reports false while it
            // is on screen and the same ad cannot be shown twice.
            mInterstitialAd = null;
        }
    }

    /**
     * Cancels only the most recently posted interstitial retry; the expiry scheduler keeps
     * running.
     */
    public void onStopTimers() {
        try {
            if (timerAdRunnable != null) {
                timerAdHandler.removeCallbacks(timerAdRunnable);
            }
        } catch (Throwable e) {
        }
    }

    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Resumes the banner; the args map is not used.
     */
    public void onResume(Map<String, Object> args) {
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Destroys the banner and shuts down the scheduler. With the executor's default policy,
     * shutdown cancels the periodic expiry task, and a check that is already running can finish.
     */
    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Throwable e) {
        }
        try {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Returns null once the Activity has been garbage collected.
     */
    @Override
    public Activity getActivityReference() {
        return activityReference.get();
    }

}
