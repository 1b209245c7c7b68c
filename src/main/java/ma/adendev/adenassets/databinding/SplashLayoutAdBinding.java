/*
 * Binds the splash_layout_ad layout to typed fields. inflate turns the layout into a view tree,
 * and bind then finds each of the six required children by ID under that root. A caller inflates
 * once and then reaches adSpace, businessSpace, progressBar and the others directly through the
 * binding. If any child is missing, bind throws rather than return a partial binding.
 */
package ma.adendev.adenassets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.adendev.adenassets.R;

public final class SplashLayoutAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adSpace;

  @NonNull
  public final RelativeLayout businessSpace;

  @NonNull
  public final LinearLayout logoAdContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout splashAdView;

  @NonNull
  public final TextView textView;

  private SplashLayoutAdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adSpace,
      @NonNull RelativeLayout businessSpace, @NonNull LinearLayout logoAdContent,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout splashAdView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.adSpace = adSpace;
    this.businessSpace = businessSpace;
    this.logoAdContent = logoAdContent;
    this.progressBar = progressBar;
    this.splashAdView = splashAdView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters and the
    // view is added explicitly below. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.splash_layout_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutAdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so a null result that breaks out of this block leaves
    // the missing view's ID for the message below.
    missingId: {
      id = R.id.adSpace;
      RelativeLayout adSpace = ViewBindings.findChildViewById(rootView, id);
      if (adSpace == null) {
        break missingId;
      }

      id = R.id.businessSpace;
      RelativeLayout businessSpace = ViewBindings.findChildViewById(rootView, id);
      if (businessSpace == null) {
        break missingId;
      }

      id = R.id.logoAdContent;
      LinearLayout logoAdContent = ViewBindings.findChildViewById(rootView, id);
      if (logoAdContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_ad_view;
      RelativeLayout splashAdView = ViewBindings.findChildViewById(rootView, id);
      if (splashAdView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Assumes the root itself is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new SplashLayoutAdBinding((RelativeLayout) rootView, adSpace, businessSpace,
          logoAdContent, progressBar, splashAdView, textView);
    }
    // Turns the numeric ID into its resource name, so a missing progressBar yields a message
    // ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
