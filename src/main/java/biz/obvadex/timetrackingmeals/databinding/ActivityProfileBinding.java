/*
 * Gives typed access to the views of the activity_profile layout, including a CircleImageView from
 * the hdodenhof library and a nested ConstraintLayout. The two inflate overloads build the tree
 * from R.layout.activity_profile and pass its root to bind. bind resolves the ten child views in a
 * fixed order and builds the binding only when all of them exist. If any is missing, it throws and
 * names the first missing id.
 */
package biz.obvadex.timetrackingmeals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import biz.obvadex.timetrackingmeals.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final Button checkBtn;

  @NonNull
  public final Button checkBtn2;

  @NonNull
  public final ImageView logoImage;

  /**
   * A ConstraintLayout nested somewhere under the root. It is a different object from rootView and
   * is found by id like any other child.
   */
  @NonNull
  public final ConstraintLayout mealsInfoCl;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView textviewMeals;

  @NonNull
  public final TextView textviewUsedMeals;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private. bind is the only caller, and it passes only views it has already found.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull Button checkBtn, @NonNull Button checkBtn2,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout mealsInfoCl, @NonNull Button okBtn,
      @NonNull TextView textviewMeals, @NonNull TextView textviewUsedMeals, @NonNull TextView tvName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkBtn = checkBtn;
    this.checkBtn2 = checkBtn2;
    this.logoImage = logoImage;
    this.mealsInfoCl = mealsInfoCl;
    this.okBtn = okBtn;
    this.textviewMeals = textviewMeals;
    this.textviewUsedMeals = textviewUsedMeals;
    this.tvName = tvName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching, so the root's layout_* attributes are not applied until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here on purpose so the inflater never attaches. The check below
    // attaches instead, and needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Exits this block with a break on the first null lookup. id still holds that lookup's value,
    // and the code after the block uses it to report the failure.
    missingId: {
      id = R.id.avatarImage;
      // findViewById is generic. If the view with this id is not a CircleImageView, this
      // assignment throws ClassCastException instead of giving null, so the break path never sees
      // it.
      CircleImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkBtn;
      Button checkBtn = rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.checkBtn2;
      Button checkBtn2 = rootView.findViewById(id);
      if (checkBtn2 == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.meals_info_cl;
      ConstraintLayout mealsInfoCl = rootView.findViewById(id);
      if (mealsInfoCl == null) {
        break missingId;
      }

      id = R.id.ok_Btn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.textview_meals;
      TextView textviewMeals = rootView.findViewById(id);
      if (textviewMeals == null) {
        break missingId;
      }

      id = R.id.textview_used_meals;
      TextView textviewUsedMeals = rootView.findViewById(id);
      if (textviewUsedMeals == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast unchecked. A layout whose top element is not a ConstraintLayout would
      // fail here after all ten lookups succeed.
      return new ActivityProfileBinding((ConstraintLayout) rootView, avatarImage, checkBtn,
          checkBtn2, logoImage, mealsInfoCl, okBtn, textviewMeals, textviewUsedMeals, tvName,
          tvUserName);
    }
    // Only a missing view leads here. The resource name makes the NullPointerException message
    // readable rather than a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
