/*
 * Holds typed references to the views of the dialog_battery_optimisation layout: a LinearLayout
 * root, one button and three text views. inflate builds the tree and passes it to bind. bind
 * resolves the four children by id in the order they are declared, then either constructs the
 * holder or throws for the first id it cannot find.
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

public final class DialogBatteryOptimisationBinding implements ViewBinding {
  /**
   * Set once from the view given to bind, which is cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDlgAboutBatteryoptmization;

  @NonNull
  public final TextView tvDlgBatteryInfoTxt;

  @NonNull
  public final TextView tvDlgBatteryTipsHtml;

  @NonNull
  public final TextView tvDlgIsBatteryOpptimzed;

  private DialogBatteryOptimisationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDlgAboutBatteryoptmization, @NonNull TextView tvDlgBatteryInfoTxt,
      @NonNull TextView tvDlgBatteryTipsHtml, @NonNull TextView tvDlgIsBatteryOpptimzed) {
    this.rootView = rootView;
    this.btDlgAboutBatteryoptmization = btDlgAboutBatteryoptmization;
    this.tvDlgBatteryInfoTxt = tvDlgBatteryInfoTxt;
    this.tvDlgBatteryTipsHtml = tvDlgBatteryTipsHtml;
    this.tvDlgIsBatteryOpptimzed = tvDlgIsBatteryOpptimzed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryOptimisationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatteryOptimisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so bind receives the inflated root rather than
    // parent. Attaching happens next, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_battery_optimisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryOptimisationBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup and is reported by its resource name.
    int id;
    // On a break, id names the failed lookup. If bt_dlg_about_batteryoptmization and
    // tv_dlg_battery_info_txt are found but tv_dlg_battery_tips_html is not, the third assignment
    // is the last one made and that id is reported. The fourth id is never looked up.
    missingId: {
      id = R.id.bt_dlg_about_batteryoptmization;
      Button btDlgAboutBatteryoptmization = ViewBindings.findChildViewById(rootView, id);
      if (btDlgAboutBatteryoptmization == null) {
        break missingId;
      }

      id = R.id.tv_dlg_battery_info_txt;
      TextView tvDlgBatteryInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBatteryInfoTxt == null) {
        break missingId;
      }

      id = R.id.tv_dlg_battery_tips_html;
      TextView tvDlgBatteryTipsHtml = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgBatteryTipsHtml == null) {
        break missingId;
      }

      id = R.id.tv_dlg_is_battery_opptimzed;
      TextView tvDlgIsBatteryOpptimzed = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgIsBatteryOpptimzed == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new DialogBatteryOptimisationBinding((LinearLayout) rootView,
          btDlgAboutBatteryoptmization, tvDlgBatteryInfoTxt, tvDlgBatteryTipsHtml,
          tvDlgIsBatteryOpptimzed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
