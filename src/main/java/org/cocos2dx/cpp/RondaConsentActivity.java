/*
 * Activity that shows the consent layout, adds a visible progress overlay inside its consentPref
 * container, and passes itself and that overlay to GDPRUtils to start the consent request.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.nortaren.genie.games.util.GDPRUtils;
import com.nortaren.genie.games.util.IPreferenceActivity;

import org.cocos2dx.lib.R;

public class RondaConsentActivity extends AppCompatActivity implements IPreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consent_layout);
        RelativeLayout consentPref = findViewById(R.id.consentPref);
        // Progress bar overlay, visible while the consent flow is started
        RelativeLayout progressOverlay = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_pbar, null, false);
        consentPref.addView(progressOverlay);
        progressOverlay.setVisibility(View.VISIBLE);
        // No savedInstanceState check guards this, so the request starts on every creation,
        // including recreation.
        new GDPRUtils(this, progressOverlay, true, null).consentRequest(false);
    }
}
