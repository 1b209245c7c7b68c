/*
 * Runs the splash screen. Startup steps record their names in a LiveData set, and an observer
 * reacts to each change. Once the remote config fetch has finished, the observer starts GDPR
 * consent, which then asks for age consent. When all four names are present, it waits out the rest
 * of a three-second minimum, starts Mobile Ads, and opens AppActivity from the initialization
 * callback. The hasPaused flag is shared by jump and the lifecycle methods, so the game is opened
 * at most once per visible run.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.nortaren.genie.games.util.AdManager;
import com.nortaren.genie.games.util.GDPRUtils;
import com.nortaren.ronda.flipcard.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ma.adendev.modules.config.BDGameConfig;
import ma.adendev.modules.config.NortarenConfig;
import ma.adendev.adenproject.config.RondaGameConfig;
import ma.adendev.modules.consent.AgeUtils;
import ma.adendev.modules.consent.IAfterAgeConsent;
import ma.adendev.modules.consent.IAfterGDPR;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SplashActivity extends AppCompatActivity{

    private static final String TAG = SplashActivity.class.getSimpleName();

    // time to display the splash screen in ms
    private static final long SPLASH_DELAY = 3 * 1000;
    /**
     * Read in onCreate right after the fetch starts, and again in getConfigParameters once the
     * fetch has finished.
     */
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Means both "already jumped" and "stopped". While it is true, jump does nothing.
     */
    private boolean hasPaused = false;

    private static final int MSG_AD_TIMEOUT = 1001;
    private static final int AD_TIMEOUT = 5 * 1000;

    /**
     * Opens the game only while this window has focus. Returning false lets the Handler also run
     * its own handleMessage.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (hasWindowFocus())
                jump();
            return false;
        }
    });
    // names of the finished startup steps
    MutableLiveData<Set<String>> listen = new MutableLiveData<Set<String>>();
    /**
     * Set when the instance is created, so the splash minimum is measured from construction and
     * not from when the steps finish.
     */
    private final Date startDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // remove title bar
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        listen.setValue(new HashSet<String>());
        try {
            // When this check throws, the empty catch swallows the error and "fetchConfig" is
            // never added.
            if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                fetchConfig();
                // The fetch completes later, so this reads whatever values are active or defaulted
                // at this moment, not the result of the fetch just started.
                BDGameConfig.adsNetwork = mFirebaseRemoteConfig.getString("ADS_NETWORK");

            } else {
                // Without Play Services there is no fetch, so the step counts as finished at once.
                onAddToListener("fetchConfig");
            }
        }catch (Throwable e) {

        }

        // Defaults to "UNKNOWN" when nothing is stored. Here it is only logged.
        String storedConsent = BDGameConfig.getPrefString(this, getString(org.cocos2dx.lib.R.string.consent_npa), "UNKNOWN");
        NortarenConfig.log(TAG,"111 storedConsent:"+storedConsent);
        // Any value other than "admob" or "yodo1", including an empty string, is replaced by
        // "admob".
        if(!"admob".equals(BDGameConfig.adsNetwork) && !"yodo1".equals(BDGameConfig.adsNetwork)){
            BDGameConfig.adsNetwork = "admob";
        }
        NortarenConfig.log("BD_REMOTE","BDGameConfig.adsNetwork="+BDGameConfig.adsNetwork);
        NortarenConfig.log(TAG,"onCreate");
        // The open-ad step is marked finished at once, so only the fetch, GDPR and age steps are
        // actually waited for.
        onAddToListener("onOpenAdFinished");
        // Tied to this activity's lifecycle, so changes are delivered only while it is started. On
        // becoming active, it receives the current set, which may already hold "fetchConfig" when
        // Play Services was missing.
        listen.observe(this, new Observer<Set<String>>(){
            @Override
            public void onChanged(Set<String> changedValue) {
                NortarenConfig.log("changedValue","changedValue="+changedValue+"--size="+changedValue.size());
                if(changedValue.contains("fetchConfig") &&
                        changedValue.contains("onGDPRcompleted") &&
                        changedValue.contains("onAfterAgeConsent") &&
                        changedValue.contains("onOpenAdFinished")){
                    Date endDate = new Date();
                    // The remaining splash time. For example, 1200 ms elapsed gives 3000 - 1200 =
                    // 1800 ms. 4500 ms elapsed gives -1500, which SplashDelay raises to 0.
                    long delayP = SPLASH_DELAY-(endDate.getTime()-startDate.getTime());
                    new SplashDelay(delayP).start();
                }else if(changedValue.contains("fetchConfig") && !changedValue.contains("onGDPRcompleted") ){
                    onCheckGDPR();
                }
            }
        });
    }
    /**
     * Called only from the GDPR callback. Any answer, including a cancel, marks the age step
     * finished, so a cancel never blocks the splash.
     */
    private void onCheckAge(){
        boolean fromSettingsScreen = false;
        AgeUtils utils = new AgeUtils(SplashActivity.this, new IAfterAgeConsent() {
            @Override
            public void ageOfConsent(int age, boolean canceled) {
                onAddToListener("onAfterAgeConsent");
            }
        }, fromSettingsScreen);
        utils.ask();
    }
    private void onCheckGDPR(){
        // Gives RondaGameConfig the default shared preferences before GDPRUtils is built.
        RondaGameConfig.getInstance().init(PreferenceManager.getDefaultSharedPreferences(this));
        GDPRUtils gdprUtils = new GDPRUtils(SplashActivity.this, null, false, new IAfterGDPR() {
            @Override
            public void completed() {
                // The GDPR name is added before the age dialog, so the set grows one name at a
                // time and age consent is the last step to arrive.
                onAddToListener("onGDPRcompleted");
                onCheckAge();
            }
        });
        gdprUtils.consentRequest(false);
    }
    /**
     * Runs from SplashDelay once every step is done. The jump comes from the Mobile Ads callback.
     * If anything here throws, the exception is only printed and this method makes no jump.
     */
    protected void onInitCompleted() {
        try{
            if("huawei".equals(BDGameConfig.adsNetwork)){
                AdManager.setHuaweiConfiguration(this);
            }else{
                AdManager.setAdmobConfiguration(this);
            }
            // The network configuration is applied both before and after this call.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    NortarenConfig.log("Admob","onInitializationComplete ");
                    jump();
                }
            });
            if("huawei".equals(BDGameConfig.adsNetwork)){
                AdManager.setHuaweiConfiguration(this);
            }else{
                AdManager.setAdmobConfiguration(this);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    private void fetchConfig(){
        try {
            // Values from the bundled XML apply until a fetch has been activated.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(18000)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // onComplete fires on success and failure alike. A repeated "fetchConfig" leaves the
            // set unchanged, so the observer is not notified again.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    NortarenConfig.log("fetchConfig","onComplete");
                    onFetchConfigCompleted();
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    NortarenConfig.log("fetchConfig","onFailure");
                    onFetchConfigCompleted();
                }
            });
        }catch (Throwable t){
            t.printStackTrace();
            NortarenConfig.log(TAG,"mFirebaseRemoteConfig Ex");
            onFetchConfigCompleted();
        }
    }
    /**
     * Parameters are copied into BDGameConfig before the step is marked, so the observer's GDPR
     * start sees them. The set is copied rather than changed in place, and only a new name
     * triggers setValue.
     */
    protected void onFetchConfigCompleted(){
        getConfigParameters();
        Set<String> changedValue = new HashSet<>();
        if(listen.getValue()!=null)
            changedValue = new HashSet<>(listen.getValue());
        if(changedValue.add("fetchConfig"))
            listen.setValue(changedValue);
    }
    /**
     * Copies remote values into the BDGameConfig singleton and the HITS_FOR_AD count into the
     * Cocos2dx preferences.
     */
    private void getConfigParameters(){
        Long appVersion = mFirebaseRemoteConfig.getLong("version");
        String privacyLink = mFirebaseRemoteConfig.getString("privacy_link");
        String hideInterstitialAd = mFirebaseRemoteConfig.getString("HIDE_INTERSTITIAL_AD");
        String ageConfirmAd = mFirebaseRemoteConfig.getString("GDPR_AGE_CONFIRM");
        Boolean canSelectPartners = mFirebaseRemoteConfig.getBoolean("GDPR_ADMOB_PARTNERS");
        Long ageMinValue = mFirebaseRemoteConfig.getLong("GDPR_AGE_MIN_VALUE");
        String adIdBanner = mFirebaseRemoteConfig.getString("AD_ID_BANNER");
        String adIdInterstitial = mFirebaseRemoteConfig.getString("AD_ID_INTERSTITIAL");

        BDGameConfig.getInstance().setAppVersion(appVersion);
        BDGameConfig.getInstance().setHideInterstitial(hideInterstitialAd);
        BDGameConfig.getInstance().setAdIdBanner(adIdBanner);
        BDGameConfig.getInstance().setAdIdInterstitial(adIdInterstitial);
        BDGameConfig.getInstance().setGDPRAgeConfirm(ageConfirmAd);
        BDGameConfig.getInstance().setGDPRAgeMinValue(ageMinValue);
        BDGameConfig.getInstance().setGDPRAdmobPartners(canSelectPartners);
        BDGameConfig.getInstance().setPrivacyLink(privacyLink);
        String hwAdSplash = mFirebaseRemoteConfig.getString("HW_SPLASH_AD");
        String hwAdBanner = mFirebaseRemoteConfig.getString("HW_BANNER_ID");
        String hwAdInterstitial = mFirebaseRemoteConfig.getString("HW_INTERSTITIAL_ID");
        BDGameConfig.getInstance().setHwiAdSplash(hwAdSplash);
        BDGameConfig.getInstance().setHwiAdBanner(hwAdBanner);
        BDGameConfig.getInstance().setHwiAdInterstitial(hwAdInterstitial);
        long hitsforad = mFirebaseRemoteConfig.getLong("HITS_FOR_AD");
        SharedPreferences sharedPref = getSharedPreferences(Cocos2dxHelper.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Saved as an int under "hitsforad". The cast keeps only the low 32 bits, so 4294967297
        // becomes 1.
        editor.putInt("hitsforad",(int)hitsforad);
        editor.apply();
    }
    /**
     * The first call while the flag is false opens AppActivity and finishes the splash. Any call
     * after that, or while stopped, does nothing.
     */
    private void jump() {
        NortarenConfig.log(TAG,"jump hasPaused: "+ hasPaused);
        if (!hasPaused) {
            hasPaused = true;
            NortarenConfig.log(TAG,"jump into application");
            Intent intent = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onStop() {
        NortarenConfig.log(TAG,"SplashActivity onStop.");
        // Stops jump from opening the game while the splash is not visible.
        hasPaused = true;
        super.onStop();
    }
    @Override
    protected void onRestart() {
        NortarenConfig.log(TAG,"SplashActivity onRestart.");
        super.onRestart();
        // The flag is cleared, and then jump runs at once, whether or not the startup steps have
        // finished.
        hasPaused = false;
        jump();
    }
    @Override
    protected void onDestroy() {
        NortarenConfig.log(TAG,"SplashActivity onDestroy.");
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        NortarenConfig.log(TAG,"SplashActivity onPause.");
        super.onPause();
    }

    @Override
    protected void onResume() {
        NortarenConfig.log(TAG,"SplashActivity onResume.");
        super.onResume();
    }
    private void loadAd() {
    }

    /**
     * setValue must run on the main thread, as LiveData requires. A name that is already present
     * changes nothing and does not notify the observer.
     */
    public void onAddToListener(String nameListener){
        NortarenConfig.log(TAG,"SplashActivity "+ nameListener);
        Set<String> changedValue = new HashSet<>();
        if(listen.getValue()!=null)
            changedValue = new HashSet<>(listen.getValue());
        if(changedValue.add(nameListener))
            listen.setValue(changedValue);
    }
    /**
     * Posts once to a handler on the thread that calls start(), which is the main thread here.
     */
    private class SplashDelay {

        /**
         * Milliseconds, never negative after the constructor.
         */
        private long delay ;
        private SplashDelay(long delayP) {
            delay = delayP;
            NortarenConfig.log("Thread-start","delayP="+delay);
            if(delay < 0){
                delay = 0;
            }
        }
        public void start(){
            NortarenConfig.log("Thread-start","this.delay="+delay);

            // Bound to the looper of the calling thread, the main thread here, so onInitCompleted
            // runs on that same thread.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    NortarenConfig.log("Thread-start","run");
                    onInitCompleted();
                }
            };

            // Each call to start posts one more runnable, and nothing here cancels it.
            handler.postDelayed(r, delay);
            NortarenConfig.log("Thread-start","2");
        }

    }

}
