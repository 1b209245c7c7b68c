/*
 * Binds the splash_layout layout to typed fields. inflate builds the view tree, and bind resolves
 * the four required children (logo, progressBar, splashAdView, textView) by ID beneath that root.
 * Callers then use the fields directly instead of repeating lookups. A missing child makes bind
 * throw, so a returned binding has every field set.
 */
package ma.adendev.adenassets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.adendev.adenassets.R;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout splashAdView;

  @NonNull
  public final TextView textView;

  private SplashLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout logo,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout splashAdView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.logo = logo;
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
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only provides layout parameters, and attaching
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out on the first null keeps that view's
    // ID for the error message.
    missingId: {
      id = R.id.logo;
      RelativeLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      return new SplashLayoutBinding((RelativeLayout) rootView, logo, progressBar, splashAdView,
          textView);
    }
    // Looks up the resource name of the failed ID, e.g. ending in id/logo, and reports it in the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
