/*
 * Gives typed access to the yes_meal_dialog layout: its root ConstraintLayout, exposed a second
 * time as dialogConstraint, and two image views. inflate builds the tree from
 * R.layout.yes_meal_dialog and passes the root to bind. bind casts the root first, then requires
 * both image views to be found.
 */
package biz.obvadex.timetrackingmeals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import biz.obvadex.timetrackingmeals.R;

public final class YesMealDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout dialogConstraint;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageX;

  private YesMealDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogConstraint, @NonNull ImageView imageView,
      @NonNull ImageView imageX) {
    this.rootView = rootView;
    this.dialogConstraint = dialogConstraint;
    this.imageView = imageView;
    this.imageX = imageX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesMealDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesMealDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand. A non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.yes_meal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesMealDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the dialog's constraint layout.
      ConstraintLayout dialogConstraint = (ConstraintLayout) rootView;

      // The cast above runs before any lookup. A root of another type fails with
      // ClassCastException before any id is checked, and that failure never reaches the missing-id
      // message.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageX;
      ImageView imageX = rootView.findViewById(id);
      if (imageX == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as dialogConstraint. getRoot and
      // dialogConstraint therefore return the same instance.
      return new YesMealDialogBinding((ConstraintLayout) rootView, dialogConstraint, imageView,
          imageX);
    }
    // Only a missing imageView or imageX leads here. The message names whichever was checked and
    // found absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
