/*
 * Gives typed access to the views of the activity_main layout. An instance is made only by inflate
 * or bind. inflate builds the view tree from R.layout.activity_main and passes its root to bind.
 * bind looks up each required child by id and either returns a fully filled binding or throws.
 * Every field is final, so a binding always refers to the tree it was bound against.
 */
package biz.obvadex.timetrackingmeals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import biz.obvadex.timetrackingmeals.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton englishBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSimula1;

  @NonNull
  public final RadioGroup languageRadiogroup;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RadioButton serbianBtn;

  @NonNull
  public final EditText userNameEditText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each argument is non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton englishBtn,
      @NonNull ImageView imageView, @NonNull ImageView imageViewSimula1,
      @NonNull RadioGroup languageRadiogroup, @NonNull Button loginBtn,
      @NonNull EditText passwordEditText, @NonNull RadioButton serbianBtn,
      @NonNull EditText userNameEditText) {
    this.rootView = rootView;
    this.englishBtn = englishBtn;
    this.imageView = imageView;
    this.imageViewSimula1 = imageViewSimula1;
    this.languageRadiogroup = languageRadiogroup;
    this.loginBtn = loginBtn;
    this.passwordEditText = passwordEditText;
    this.serbianBtn = serbianBtn;
    this.userNameEditText = userNameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not resolve the root's layout_* attributes against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by hand below, while a non-null
    // parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a break leaves this block, id therefore names
    // the first missing view in the order listed, and the views after it are never checked.
    missingId: {
      id = R.id.english_btn;
      RadioButton englishBtn = rootView.findViewById(id);
      if (englishBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView_simula1;
      ImageView imageViewSimula1 = rootView.findViewById(id);
      if (imageViewSimula1 == null) {
        break missingId;
      }

      id = R.id.language_radiogroup;
      RadioGroup languageRadiogroup = rootView.findViewById(id);
      if (languageRadiogroup == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.password_editText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.serbian_btn;
      RadioButton serbianBtn = rootView.findViewById(id);
      if (serbianBtn == null) {
        break missingId;
      }

      id = R.id.userName_editText;
      EditText userNameEditText = rootView.findViewById(id);
      if (userNameEditText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, englishBtn, imageView,
          imageViewSimula1, languageRadiogroup, loginBtn, passwordEditText, serbianBtn,
          userNameEditText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:id/entry form, so the exception names the missing view, for example one ending in
    // id/login_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
