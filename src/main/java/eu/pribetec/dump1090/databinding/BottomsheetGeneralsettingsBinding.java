/*
 * Declares the abstract binding for the general-settings bottom sheet. It holds the close button,
 * two switches and three text views, plus a bindable BottomSheetGeneralSettingViewModel whose
 * setter a subclass implements. The static inflate and bind methods create or attach an instance
 * for R.layout.bottomsheet_generalsettings; the non-deprecated variants use DataBindingUtil's
 * default component.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetGeneralSettingViewModel;

public abstract class BottomsheetGeneralsettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final SwitchMaterial switchStatistic;

  @NonNull
  public final SwitchMaterial switchUnitMetric;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewStatistic;

  @NonNull
  public final TextView textViewUnitMetric;

  @Bindable
  protected BottomSheetGeneralSettingViewModel mGeneralSettingVM;

  /**
   * Receives the views the subclass has already located; _localFieldCount sizes the base class's
   * table of observed objects.
   */
  protected BottomsheetGeneralsettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button closeButton, SwitchMaterial switchStatistic,
      SwitchMaterial switchUnitMetric, TextView textViewHeader, TextView textViewStatistic,
      TextView textViewUnitMetric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.switchStatistic = switchStatistic;
    this.switchUnitMetric = switchUnitMetric;
    this.textViewHeader = textViewHeader;
    this.textViewStatistic = textViewStatistic;
    this.textViewUnitMetric = textViewUnitMetric;
  }

  public abstract void setGeneralSettingVM(@Nullable BottomSheetGeneralSettingViewModel generalSettingVM);

  @Nullable
  public BottomSheetGeneralSettingViewModel getGeneralSettingVM() {
    return mGeneralSettingVM;
  }

  /**
   * Inflates the layout; attachToRoot decides whether the result is added to root. The returned
   * object is the concrete binding for this layout.
   */
  @NonNull
  public static BottomsheetGeneralsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetGeneralsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetGeneralsettingsBinding>inflateInternal(inflater, R.layout.bottomsheet_generalsettings, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no layout parameters from a container are applied to the root
   * view.
   */
  @NonNull
  public static BottomsheetGeneralsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetGeneralsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetGeneralsettingsBinding>inflateInternal(inflater, R.layout.bottomsheet_generalsettings, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast expects the view to come from
   * bottomsheet_generalsettings.
   */
  public static BottomsheetGeneralsettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetGeneralsettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomsheetGeneralsettingsBinding)bind(component, view, R.layout.bottomsheet_generalsettings);
  }
}
