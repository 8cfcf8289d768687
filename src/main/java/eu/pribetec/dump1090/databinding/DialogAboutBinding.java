/*
 * Holds typed references to the views of the dialog_about layout: a LinearLayout root, three
 * buttons and three text views. The inflate overloads create the view tree and hand it to bind.
 * bind looks up each child by id in a fixed order, then either builds the holder or throws. Every
 * field is final and set once, so a holder keeps pointing at the views of the one tree it was
 * built from.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pribetec.dump1090.R;

public final class DialogAboutBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDlgAboutBatteryoptmization;

  @NonNull
  public final Button btDlgAboutButtonOk;

  @NonNull
  public final Button btDlgAboutPremium;

  @NonNull
  public final TextView tvDlgAboutContent;

  @NonNull
  public final TextView tvDlgIsBatteryOpptimzed;

  @NonNull
  public final TextView tvDlgVersionContent;

  private DialogAboutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDlgAboutBatteryoptmization, @NonNull Button btDlgAboutButtonOk,
      @NonNull Button btDlgAboutPremium, @NonNull TextView tvDlgAboutContent,
      @NonNull TextView tvDlgIsBatteryOpptimzed, @NonNull TextView tvDlgVersionContent) {
    this.rootView = rootView;
    this.btDlgAboutBatteryoptmization = btDlgAboutBatteryoptmization;
    this.btDlgAboutButtonOk = btDlgAboutButtonOk;
    this.btDlgAboutPremium = btDlgAboutPremium;
    this.tvDlgAboutContent = tvDlgAboutContent;
    this.tvDlgIsBatteryOpptimzed = tvDlgIsBatteryOpptimzed;
    this.tvDlgVersionContent = tvDlgVersionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // makes inflate return the layout root rather than parent. When attachToParent is true the
    // root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup and is reported by its resource name.
    int id;
    // A break leaves this block with id still holding the lookup that failed. For example, if both
    // buttons before it are found but bt_dlg_about_premium is not, the message ends with that id's
    // full name in package:type/entry form, and the text views are never looked up.
    missingId: {
      id = R.id.bt_dlg_about_batteryoptmization;
      Button btDlgAboutBatteryoptmization = ViewBindings.findChildViewById(rootView, id);
      if (btDlgAboutBatteryoptmization == null) {
        break missingId;
      }

      id = R.id.bt_dlg_about_buttonOk;
      Button btDlgAboutButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (btDlgAboutButtonOk == null) {
        break missingId;
      }

      id = R.id.bt_dlg_about_premium;
      Button btDlgAboutPremium = ViewBindings.findChildViewById(rootView, id);
      if (btDlgAboutPremium == null) {
        break missingId;
      }

      id = R.id.tv_dlg_about_content;
      TextView tvDlgAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgAboutContent == null) {
        break missingId;
      }

      id = R.id.tv_dlg_is_battery_opptimzed;
      TextView tvDlgIsBatteryOpptimzed = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgIsBatteryOpptimzed == null) {
        break missingId;
      }

      id = R.id.tv_dlg_version_content;
      TextView tvDlgVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgVersionContent == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new DialogAboutBinding((LinearLayout) rootView, btDlgAboutBatteryoptmization,
          btDlgAboutButtonOk, btDlgAboutPremium, tvDlgAboutContent, tvDlgIsBatteryOpptimzed,
          tvDlgVersionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
