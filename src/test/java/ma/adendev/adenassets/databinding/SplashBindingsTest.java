/*
 * Checks the generated view bindings of the two splash layouts. inflate must bind every view, and
 * bind must fail on the first missing required view with a message naming it. The layouts are
 * inflated from a real AppActivity context.
 */
package ma.adendev.adenassets.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ma.adendev.adenassets.R;

@RunWith(RobolectricTestRunner.class)
public class SplashBindingsTest {
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void inflateBindsEveryViewOfTheSplashLayouts() {
        SplashLayoutBinding splash = SplashLayoutBinding.inflate(LayoutInflater.from(activity));
        // assertSame shows the field is the very view with that id in the inflated tree, not
        // merely some non-null view.
        assertSame(splash.logo, splash.getRoot().findViewById(R.id.logo));
        assertNotNull(splash.progressBar);
        assertNotNull(splash.splashAdView);
        assertNotNull(splash.textView);

        SplashLayoutAdBinding ad = SplashLayoutAdBinding.inflate(LayoutInflater.from(activity));
        assertSame(ad.adSpace, ad.getRoot().findViewById(R.id.adSpace));
        assertNotNull(ad.businessSpace);
        assertNotNull(ad.logoAdContent);
        assertNotNull(ad.progressBar);
        assertNotNull(ad.splashAdView);
        assertNotNull(ad.textView);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // The root holds only a view with id logo, which gets SplashLayoutBinding past logo but no
        // further.
        RelativeLayout root = new RelativeLayout(activity);
        RelativeLayout logo = new RelativeLayout(activity);
        logo.setId(R.id.logo);
        root.addView(logo);
        try {
            SplashLayoutBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // bind reports the full resource name of the first required view it misses. Here that
            // is progressBar, since logo is present.
            assertEquals("Missing required view with ID: com.nortaren.ronda.flipcard:id/progressBar", e.getMessage());
        }
        try {
            SplashLayoutAdBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // The ad layout already fails at adSpace on the same root; the logo view does not help
            // it.
            assertEquals("Missing required view with ID: com.nortaren.ronda.flipcard:id/adSpace", e.getMessage());
        }
    }
}
