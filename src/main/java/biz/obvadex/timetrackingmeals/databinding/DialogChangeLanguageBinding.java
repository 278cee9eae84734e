/*
 * Gives typed access to the three text views of the dialog_change_language layout. inflate builds
 * the tree from R.layout.dialog_change_language, and bind checks that each view exists before
 * building the binding. A missing view ends in a NullPointerException that names its id.
 */
package biz.obvadex.timetrackingmeals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import biz.obvadex.timetrackingmeals.R;

public final class DialogChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextview;

  @NonNull
  public final TextView confirmTextview;

  @NonNull
  public final TextView questionTextview;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private DialogChangeLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextview, @NonNull TextView confirmTextview,
      @NonNull TextView questionTextview) {
    this.rootView = rootView;
    this.cancelTextview = cancelTextview;
    this.confirmTextview = confirmTextview;
    this.questionTextview = questionTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it holding the first missing view,
    // checked in cancel, confirm, question order.
    missingId: {
      id = R.id.cancel_textview;
      TextView cancelTextview = rootView.findViewById(id);
      if (cancelTextview == null) {
        break missingId;
      }

      id = R.id.confirm_textview;
      TextView confirmTextview = rootView.findViewById(id);
      if (confirmTextview == null) {
        break missingId;
      }

      id = R.id.question_textview;
      TextView questionTextview = rootView.findViewById(id);
      if (questionTextview == null) {
        break missingId;
      }

      // Casts the root without a check. A top element that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogChangeLanguageBinding((ConstraintLayout) rootView, cancelTextview,
          confirmTextview, questionTextview);
    }
    // getResourceName gives the entry's full name, so the message shows which of the three views
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
