/*
 * Gives typed access to the two image views and one text view of the splash_screen layout. inflate
 * turns R.layout.splash_screen into a view tree and hands the root to bind. bind returns a
 * populated binding only when all three views are present, and otherwise throws with the first
 * missing id.
 */
package biz.obvadex.timetrackingmeals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import biz.obvadex.timetrackingmeals.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSimula;

  @NonNull
  public final ImageView imageViewTtLogo;

  @NonNull
  public final TextView textViewNoInternet;

  /**
   * Private. bind is the only place that calls it, and only with views it has found.
   */
  private SplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSimula, @NonNull ImageView imageViewTtLogo,
      @NonNull TextView textViewNoInternet) {
    this.rootView = rootView;
    this.imageViewSimula = imageViewSimula;
    this.imageViewTtLogo = imageViewTtLogo;
    this.textViewNoInternet = textViewNoInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching happens below, where a null parent
    // with the flag set would throw NullPointerException.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and id always holds the one in progress. A break therefore
    // reports imageView_simula before imageView_ttLogo or textView_no_internet.
    missingId: {
      id = R.id.imageView_simula;
      ImageView imageViewSimula = rootView.findViewById(id);
      if (imageViewSimula == null) {
        break missingId;
      }

      id = R.id.imageView_ttLogo;
      ImageView imageViewTtLogo = rootView.findViewById(id);
      if (imageViewTtLogo == null) {
        break missingId;
      }

      id = R.id.textView_no_internet;
      TextView textViewNoInternet = rootView.findViewById(id);
      if (textViewNoInternet == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other type throws
      // ClassCastException after the three lookups pass.
      return new SplashScreenBinding((ConstraintLayout) rootView, imageViewSimula, imageViewTtLogo,
          textViewNoInternet);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
