/*
 * Gives typed access to the activity_scanner layout. It holds fifteen child views plus the root: a
 * QRCodeReaderView from the qrcodereaderview library, the app's own Box view, a ConstraintLayout
 * Group, two nested ConstraintLayouts, and several text, image and button views. Callers go
 * through inflate, which inflates R.layout.activity_scanner and passes its root to bind, or call
 * bind directly on a tree they already have. bind either returns a binding with every field set or
 * throws on the first view it cannot find. Nothing here configures or starts any view; it only
 * locates them.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import biz.obvadex.timetrackingmeals.R;
import biz.obvadex.timetrackingmeals.view.Box;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Box box;

  @NonNull
  public final Button flashBtn;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id like any other child and must
   * exist for bind to succeed.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout infoCl;

  @NonNull
  public final ImageView logoSmall;

  @NonNull
  public final ConstraintLayout mealsInfoCl;

  @NonNull
  public final TextView nameCompany;

  @NonNull
  public final TextView noInternetConnectionTV;

  @NonNull
  public final TextView remainingMeals;

  /**
   * Holds the library's QRCodeReaderView only as found. No camera or decoding setup happens in
   * this class.
   */
  @NonNull
  public final QRCodeReaderView scanner;

  @NonNull
  public final TextView textviewCompany;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewRemainingMeals;

  @NonNull
  public final TextView textviewUsedMeals;

  @NonNull
  public final TextView usedMeals;

  /**
   * Private and reached only from bind, so every argument has already been found non-null.
   */
  private ActivityScannerBinding(@NonNull ConstraintLayout rootView, @NonNull Box box,
      @NonNull Button flashBtn, @NonNull Group group, @NonNull ConstraintLayout infoCl,
      @NonNull ImageView logoSmall, @NonNull ConstraintLayout mealsInfoCl,
      @NonNull TextView nameCompany, @NonNull TextView noInternetConnectionTV,
      @NonNull TextView remainingMeals, @NonNull QRCodeReaderView scanner,
      @NonNull TextView textviewCompany, @NonNull TextView textviewDate,
      @NonNull TextView textviewRemainingMeals, @NonNull TextView textviewUsedMeals,
      @NonNull TextView usedMeals) {
    this.rootView = rootView;
    this.box = box;
    this.flashBtn = flashBtn;
    this.group = group;
    this.infoCl = infoCl;
    this.logoSmall = logoSmall;
    this.mealsInfoCl = mealsInfoCl;
    this.nameCompany = nameCompany;
    this.noInternetConnectionTV = noInternetConnectionTV;
    this.remainingMeals = remainingMeals;
    this.scanner = scanner;
    this.textviewCompany = textviewCompany;
    this.textviewDate = textviewDate;
    this.textviewRemainingMeals = textviewRemainingMeals;
    this.textviewUsedMeals = textviewUsedMeals;
    this.usedMeals = usedMeals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root's layout_* attributes stay unresolved
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then attached by hand below. A non-null parent still lets the
    // inflater produce layout params that suit it.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break always leaves id pointing at the view that
    // was not found. The lookups run in the order written, and nothing after the first miss is
    // searched.
    missingId: {
      id = R.id.box;
      // Box comes from the app's view package. Because findViewById is generic, a view of another
      // class under this id throws ClassCastException at this assignment rather than returning
      // null.
      Box box = rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      id = R.id.flashBtn;
      Button flashBtn = rootView.findViewById(id);
      if (flashBtn == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.info_cl;
      ConstraintLayout infoCl = rootView.findViewById(id);
      if (infoCl == null) {
        break missingId;
      }

      id = R.id.logo_small;
      ImageView logoSmall = rootView.findViewById(id);
      if (logoSmall == null) {
        break missingId;
      }

      // The same meals_info_cl id is also looked up in ActivityProfileBinding. Each bind searches
      // only below its own rootView, so the two bindings never pick up each other's view.
      id = R.id.meals_info_cl;
      ConstraintLayout mealsInfoCl = rootView.findViewById(id);
      if (mealsInfoCl == null) {
        break missingId;
      }

      id = R.id.name_company;
      TextView nameCompany = rootView.findViewById(id);
      if (nameCompany == null) {
        break missingId;
      }

      id = R.id.no_internet_connection_TV;
      TextView noInternetConnectionTV = rootView.findViewById(id);
      if (noInternetConnectionTV == null) {
        break missingId;
      }

      id = R.id.remainingMeals;
      TextView remainingMeals = rootView.findViewById(id);
      if (remainingMeals == null) {
        break missingId;
      }

      id = R.id.scanner;
      QRCodeReaderView scanner = rootView.findViewById(id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.textview_company;
      TextView textviewCompany = rootView.findViewById(id);
      if (textviewCompany == null) {
        break missingId;
      }

      id = R.id.textview_date;
      TextView textviewDate = rootView.findViewById(id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textview_remainingMeals;
      TextView textviewRemainingMeals = rootView.findViewById(id);
      if (textviewRemainingMeals == null) {
        break missingId;
      }

      id = R.id.textview_usedMeals;
      TextView textviewUsedMeals = rootView.findViewById(id);
      if (textviewUsedMeals == null) {
        break missingId;
      }

      id = R.id.usedMeals;
      TextView usedMeals = rootView.findViewById(id);
      if (usedMeals == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top element to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown after all fifteen lookups succeed.
      return new ActivityScannerBinding((ConstraintLayout) rootView, box, flashBtn, group, infoCl,
          logoSmall, mealsInfoCl, nameCompany, noInternetConnectionTV, remainingMeals, scanner,
          textviewCompany, textviewDate, textviewRemainingMeals, textviewUsedMeals, usedMeals);
    }
    // Only a break reaches this point. The full resource name, such as one ending in id/scanner,
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
