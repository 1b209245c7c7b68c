/*
 * Keeps one cached app open ad for the whole app. It watches activity lifecycle callbacks to know
 * the foreground activity, and the process lifecycle to try a show each time the app comes to the
 * foreground. `loadAd` fetches an ad and reports to the requesting activity. On the first load, if
 * the launch flag is on, it shows the ad at once. `showAdIfAvailable` works through remote config
 * flags, the type of the current activity and a show-once rule, and reports each outcome through
 * `INortarenAdActivity` callbacks. After a dismissal or a failed show, a new load starts. The
 * shared state is the cached ad with its load time (valid for four hours) and the loading and
 * showing flags.
 */
package ma.adendev.store.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ma.adendev.adenutils.config.BDConfig;
import ma.adendev.ads.admob.AdFirebaseUtils;
import ma.adendev.modules.app.INortarenAdActivity;
import ma.adendev.modules.app.INortarenMenuActivity;
import ma.adendev.modules.app.INortarenSplashActivity;
import ma.adendev.modules.config.NortarenConfig;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks
        , DefaultLifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;


    /**
     * Tracks the foreground activity through lifecycle callbacks. It is not replaced while an ad
     * is showing, and it is null after that activity is destroyed.
     */
    private Activity currentActivity;

    private final Application myApplication;

    /**
     * Holds the wall-clock milliseconds of the last successful load, and 0 before any load.
     */
    private long loadTime = 0;

    /**
     * Set once any ad has been shown. Together with "FB_AD_APP_OPEN_ONCE", it limits shows to one
     * per instance of this class.
     */
    private boolean isAdShowAtLeastOneTime = false;

    /**
     * Stays true until the first loaded ad is shown on launch, and is cleared only on that path.
     */
    private boolean appLaunch = true;

    /**
     * Re-read from remote config on each load. If reading throws, the previous value is kept.
     */
    private boolean appOpenEnabledLaunch = false;


    /**
     * Constructor.
     */
    public AppOpenManager(Application myApplication) {

        NortarenConfig.log(LOG_TAG, "appOpenAd=" + appOpenAd);

        this.myApplication = myApplication;
        // Registers in the constructor, so an activity started before this object existed is only
        // seen on its next start or resume.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }


    /**
     * Every path reports back to nortarenAdActivity, except when a load is already running or a
     * fresh ad is cached. In those cases it returns without any callback.
     */
    public void loadAd(final INortarenAdActivity nortarenAdActivity) {

        if (!BDConfig.canRequestAds) {
            NortarenConfig.log(LOG_TAG, "!BDConfig.canRequestAds");

            nortarenAdActivity.onOpenAdFailed();
            return;
        }

        // do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            NortarenConfig.log(LOG_TAG, "loadAd isLoadingAd=" + isLoadingAd + ":isAdAvailable=" + isAdAvailable());

            // Returns without any callback, so a caller waiting for a result gets none from this
            // call.
            return;
        }
        try {

            this.appOpenEnabledLaunch =
                    AdFirebaseUtils.getBoolean("FB_AD_APP_OPEN_ENABLE_LAUNCH", false);

        } catch (Exception e) {
            Log.e(LOG_TAG, "An error occured", e);
        }

        // Set before the load begins, so a second call during loading returns early. Both load
        // callbacks clear it.
        isLoadingAd = true;

        setTestAdDevices();

        String appOpenAdId =
                AdFirebaseUtils.getString("APP_OPEN_AD_ID",
                        "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
        NortarenConfig.log(LOG_TAG, "appOpenAdId:" + appOpenAdId);
        // Loads with the application rather than an activity, so the load does not depend on which
        // screen is current.
        AppOpenAd.load(
                myApplication,
                appOpenAdId,
                getAdRequest(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();

                        NortarenConfig.log(LOG_TAG, "NortarenAd:appLaunch:" + appLaunch);

                        // Outside the launch case, the caller receives `onOpenAdLoaded` followed
                        // by `onOpenAdFailed`, and the ad stays cached for a later foreground
                        // show.
                        nortarenAdActivity.onOpenAdLoaded();

                        // Example: on the first load with "FB_AD_APP_OPEN_ENABLE_LAUNCH" true,
                        // `appLaunch` becomes false and the ad shows now. Every later load only
                        // caches its ad.
                        if (appLaunch && appOpenEnabledLaunch) {
                            appLaunch = false;
                            showAdIfAvailable();
                        } else
                            nortarenAdActivity.onOpenAdFailed();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        NortarenConfig.log(LOG_TAG, "NortarenAd:OpenAd:" + loadAdError);
                        isLoadingAd = false;
                        nortarenAdActivity.onOpenAdFailed();
                    }
                });
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    private void showAdIfAvailable() {
        try {

            NortarenConfig.log(LOG_TAG, "showAdIfAvailable currentActivity = " + currentActivity);

            // A null current activity also fails this check, so the method returns with no
            // callback.
            if (!(this.currentActivity instanceof INortarenAdActivity)) {
                return;
            }
            NortarenConfig.log(LOG_TAG, "showAdIfAvailable 2 ");

            final INortarenAdActivity nortarenAdActivity = (INortarenAdActivity) this.currentActivity;

            if (nortarenAdActivity.isAdShowing()) {
                NortarenConfig.log(LOG_TAG, "nortarenAdActivity.isAdShowing xxx ");

                nortarenAdActivity.onOpenAdFailed();
                return;
            }

            boolean appOpenEnabled = AdFirebaseUtils.getBoolean("FB_AD_APP_OPEN_ENABLE",
                    true);

            NortarenConfig.log(LOG_TAG, "showAdIfAvailable appOpenEnabled = " + appOpenEnabled);

            if (!appOpenEnabled) {
                nortarenAdActivity.onOpenAdFailed();
                return;
            }

            NortarenConfig.log(LOG_TAG, "currentActivity=" + currentActivity);

            // Only menu or splash activities may show the ad. Any other ad activity is told it
            // failed.
            if (!(nortarenAdActivity instanceof INortarenMenuActivity) &&
                    !(nortarenAdActivity instanceof INortarenSplashActivity)
            ) {
                nortarenAdActivity.onOpenAdFailed();
                return;
            }

            boolean appOpenAdShowOnce =
                    AdFirebaseUtils.getBoolean("FB_AD_APP_OPEN_ONCE",
                            false);

            // A blocked repeat is reported as dismissed, not failed, so the caller carries on as
            // it would after a normal show.
            if (appOpenAdShowOnce && isAdShowAtLeastOneTime) {
                nortarenAdActivity.onOpenAdDismissed();

                NortarenConfig.log(LOG_TAG, "appOpenAdShowOnce ");
                return;
            }


            NortarenConfig.log(LOG_TAG, "isShowingAd:" + isShowingAd);
            NortarenConfig.log(LOG_TAG, "isAdAvailable():" + isAdAvailable());

            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                NortarenConfig.log(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, load the ad.
            if (!isAdAvailable()) {
                NortarenConfig.log(LOG_TAG, "The app open ad is not ready yet.");

                // With no fresh ad, this starts a load, and the callbacks of `loadAd` report to
                // the same activity.
                loadAd(nortarenAdActivity);

                return;
            }

            NortarenConfig.log(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        // Dismissal order: clear the ad, notify the activity, restore the banner,
                        // clear the showing flag, then start loading the next ad.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            NortarenConfig.log(LOG_TAG, "onAdDismissedFullScreenContent nortarenAdActivity="
                                    + String.valueOf(nortarenAdActivity));

                            nortarenAdActivity.onOpenAdDismissed();

                            nortarenAdActivity.showBanner();

                            isShowingAd = false;
                            loadAd(nortarenAdActivity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            NortarenConfig.log(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                            nortarenAdActivity.onOpenAdFailed();


                            nortarenAdActivity.showBanner();

                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd(nortarenAdActivity);


                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            NortarenConfig.log(LOG_TAG, "onAdShowedFullScreenContent");

                            // Setting this here, rather than on dismissal, means the show-once
                            // rule counts any ad that reached the screen.
                            isAdShowAtLeastOneTime = true;

                            nortarenAdActivity.hideBanner();

                            nortarenAdActivity.onOpenAdShowed();
                        }
                    };
            // Set before `show`, so that when the ad's own activity starts, the lifecycle
            // callbacks keep the caller's activity as current.
            isShowingAd = true;
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Shows on the tracked activity. The callback above was attached first, so every
            // outcome of this show reaches the activity.
            appOpenAd.show(currentActivity);

        } catch (Exception e) {
            Log.e(LOG_TAG, "An error occurred", e);
        }
    }

    /**
     * Creates and returns ad request.
     */
    private synchronized AdRequest getAdRequest() {
        // Builds a plain request with no extras each time a load starts.
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 h 59 m ago gives 14,340,000 ms, which is below 14,400,000 for
        // four hours, so it is fresh. At exactly four hours it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    private void setTestAdDevices() {
    }

    /**
     * Check if an ad is loaded and was loaded less than four hours ago.
     */
    private boolean isAdAvailable() {
        // An ad older than four hours counts as missing, so `loadAd` will replace it instead of
        // returning early.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        NortarenConfig.log(LOG_TAG, "onActivityStarted activity=" + activity);
        // An ad activity is started when an ad is showing, which could be AdActivity class from Google
        // SDK or another activity class implemented by a third party mediation partner. Updating the
        // currentActivity only when an ad is not showing.
        if (!isShowingAd) {
            // An ad's own full-screen activity starts while `isShowingAd` is true, so it never
            // becomes the current activity.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NortarenConfig.log(LOG_TAG, "onActivityResumed activity=" + activity);

        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        NortarenConfig.log(LOG_TAG, "onActivityDestroyed activity=" + activity);

        // Cleared only when the current activity itself is destroyed, so a later destroy of an
        // earlier activity (the splash finishing after the menu resumed) keeps the live one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The process lifecycle fires this when the app as a whole enters the foreground, not once
        // per activity. The current activity is told first, then a show is attempted.
        DefaultLifecycleObserver.super.onStart(owner);
        if (currentActivity instanceof INortarenAdActivity) {
            ((INortarenAdActivity) currentActivity).onAdStart();
        }

        NortarenConfig.log(LOG_TAG, "onStart 1");

        showAdIfAvailable();

        NortarenConfig.log(LOG_TAG, "onStart 2");
    }
}
