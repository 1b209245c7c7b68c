/*
 * Runs the startup steps of a splash screen and records the name of each finished step in the
 * `listen` LiveData set, so that subclasses can observe it and decide when to move on. Subclasses
 * supply the timer, the progress display and `jump`. The base class supplies the shared steps:
 * `onAfterCreate` subscribes to a messaging topic and then starts the splash ad timer,
 * `measureResolution` loads `BDBaseSQImpl` on a worker thread, `fetchConfig` pulls remote config,
 * and `initAdmob` starts the ads SDK and may request an app open ad. `onInitCompleted` ends the
 * sequence by forcing progress to 100 and jumping.
 */
package ma.adendev.store.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import ma.adendev.adenassets.baseres.BDBaseSQImpl;
import ma.adendev.adenproject.R;
import ma.adendev.adenutils.config.BDConfig;
import ma.adendev.modules.app.IAfterLoad;
import ma.adendev.modules.app.INortarenAdActivity;
import ma.adendev.modules.config.NortarenConfig;
import ma.adendev.modules.utils.NativeCodeInterface;
import ma.adendev.modules.utils.ServiceUtils;
import ma.adendev.store.app.BDApplicationExt;
import ma.adendev.store.app.NortarenApplication;

public abstract class SplashActivityImpl extends AppCompatActivity {

    protected static final String TAG = "SplashActivityImplGooglePlay";

    protected Handler timeoutHandler;
    protected boolean adFinished = false;
    /**
     * Holds the names of completed startup steps and is null until the first step is added. Every
     * update replaces the set with a new copy, so observers always receive a fresh value.
     */
    protected final MutableLiveData<Set<String>> listen = new MutableLiveData<>();

    /**
     * Set in `onPause` and cleared at the end of `onResume`, which lets `onResume` tell a return
     * from the background apart from the first resume.
     */
    protected boolean appPaused = false;

    protected boolean isFetching = false;

    /**
     * When true, coming back from a pause records the "BDAuthentication" step once.
     */
    protected boolean isBDAuth = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The native call runs off the main thread. An `UnsatisfiedLinkError` is caught so that a
        // device without the native library still continues its startup.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final NativeCodeInterface nativeCodeInterface = new NativeCodeInterface();
                    nativeCodeInterface.v_tostring(getPackageName());
                } catch (UnsatisfiedLinkError e) {
                }
            }
        }).start();


    }

    /**
     * Deletes depth-first, so each directory's entries are removed before the directory itself.
     * This order is needed because `File.delete` does not remove a non-empty directory.
     */
    private void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) { // listFiles() returns null if the folder can't be read
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        folder.delete();
    }

    protected void measureResolution() {
        new Thread() {
            public void run() {
                // The loader is built on a worker thread. Its callback records the "BDBaseSQ"
                // step, sets progress to 30 and then runs the subclass hook. `onAddToListener`
                // posts to the UI thread, so it can be called here whatever thread the callback
                // runs on.
                new BDBaseSQImpl(SplashActivityImpl.this, new IAfterLoad() {

                    @Override
                    public void onAfterLoad() {
                        NortarenConfig.log(TAG, "BDBaseSQ measureResolution End");
                        onAddToListener("BDBaseSQ");
                        onProgress(30);
                        onAfterLoadBDBaseSQImpl();
                    }
                });
            }
        }.start();
    }

    protected void onAfterCreate() {
        // subscribe for FCM notifications
        FCMSubscription();

        // Hands 1002 as the initial delay and 1000 as the period to the subclass timer. The
        // subscription above is asynchronous, so the timer does not wait for it.
        startSplashAdTimer(1002, 1000);
    }

    private void FCMSubscription() {
        // The result of the subscription does not change the splash flow.
        FirebaseMessaging.getInstance().subscribeToTopic("RondaTopic")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });
    }

    protected abstract void startSplashAdTimer(int initDelay, int timerPeriode);


    protected abstract void onProgress(int progress);

    protected abstract void onAfterLoadBDBaseSQImpl();

    /**
     * Progress is forced to 100 before `jump`, so the bar shows as full when the next screen takes
     * over.
     */
    protected void onInitCompleted() {
        NortarenConfig.log(TAG, "onInitCompleted");

        setProgressTimer();

        // all init have been completed

        onProgress(100);

        NortarenConfig.log(TAG, "onInitCompleted jump");
        jump();
    }

    public void runtimeEnableAutoInit() {
    }

    protected abstract void setProgressTimer();

    protected abstract void jump();

    protected void initAdmob() {
        NortarenConfig.log(TAG, "onInitCompleted canRequestAds=" + BDConfig.canRequestAds);

        // When ads may not be requested, neither the SDK nor the app open ad is started here.
        if (BDConfig.canRequestAds) {

            // Uses 30 when the "AgeConsent" preference has never been saved.
            int ageConsent = ServiceUtils.getPrefInt(this, "AgeConsent", 30);

            NortarenApplication.getInstance().setAdsConfiguration(this, ageConsent);

            NortarenConfig.log(TAG, "onInitCompleted MobileAds.initialize start");


            // Initialize the Google Mobile Ads SDK on a background thread.
            new Thread(
                    () ->

                            MobileAds.initialize(
                                    SplashActivityImpl.this,
                                    initializationStatus -> {
                                        NortarenConfig.log(TAG, "onInitCompleted MobileAds.initialize End");
                                    })
            ).start();

            // Only activities implementing INortarenAdActivity request an app open ad. A false
            // result from loadAd is recorded as the "onOpenAdFailed" step.
            if (this instanceof INortarenAdActivity) {

                // Casts the application to `BDApplicationExt`. Any other application class would
                // throw a `ClassCastException` here.
                boolean result = ((BDApplicationExt) getApplication()).loadAd((INortarenAdActivity) this);
                if (!result) {
                    NortarenConfig.log(TAG, "onInitCompleted onOpenAdFailed");
                    this.onAddToListener("onOpenAdFailed");
                }

            }

        }
    }

    private void logRegToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            NortarenConfig.log("NortarenMessagingService", "Fetching FCM registration token failed: " + task.getException());
                            return;
                        }

                        String token = task.getResult();

                        NortarenConfig.log("NortarenMessagingService", "FCM Registration token: " + token);
                    }
                });
    }

    protected abstract void onFetchConfigCompleted();

    protected void fetchConfig() {

        NortarenConfig.log(TAG, "fetchConfig Start");

        try {

            isFetching = true;

            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // Clears the "CONFIG_STALE" preference before the fetch starts.
            ServiceUtils.savePrefBoolean(this, "CONFIG_STALE", false);

            // The listener is scoped to this activity, so the Tasks API drops it if the activity
            // stops before the fetch finishes.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {

                            NortarenConfig.log(TAG, "fetchConfig End");

                            onFetchConfigCompleted();
                        }
                    });
        } catch (Throwable e) {
            NortarenConfig.log(TAG, "fetchConfig End- Error");

            // A thrown error also reports completion, so the splash flow is not left waiting for a
            // config that never arrives.
            onFetchConfigCompleted();
        }

        // Logged as soon as the fetch has been started, usually before the asynchronous completion
        // above.
        NortarenConfig.log(TAG, "fetchConfig End 2");
    }

    @Override
    protected void onStop() {

        NortarenConfig.log(TAG, "onStop");

        super.onStop();
    }

    @Override
    protected void onRestart() {

        NortarenConfig.log(TAG, "onRestart");

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        NortarenConfig.log(TAG, "onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        NortarenConfig.log(TAG, "onPause");
        super.onPause();

        appPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: after a pause, with `isBDAuth` true and the set lacking "BDAuthentication", the
        // step is added. If the step is already present it is skipped, which avoids an extra
        // LiveData emission.
        if (appPaused && this.isBDAuth && !(this.listen.getValue() != null && this.listen.getValue().contains("BDAuthentication"))) {
            NortarenConfig.log(TAG, "SplashActivity onResume BDAuthentication ");
            this.onAddToListener("BDAuthentication");
        }

        appPaused = false;
    }

    /**
     * Works copy-on-write. It copies the current set (or starts an empty one), adds the name and
     * calls `setValue` on the UI thread, as `setValue` requires. Example: {"BDBaseSQ"} plus
     * "onOpenAdFailed" becomes a new set holding both. Adding a name that is already present still
     * emits a value.
     */
    public void onAddToListener(String listenerName) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Set<String> data = new HashSet<>();
                if (listen.getValue() != null) {
                    data = new HashSet<>(listen.getValue());
                }
                data.add(listenerName);
                listen.setValue(data);
            }
        });

    }


}
