/*
 * Defines the typed view holder for the bs_widgte_squawk layout, holding its icon, description and
 * squawk views and the BottomSheetFlugzeugViewModel they display. The static inflate and bind
 * methods all reach a ViewDataBinding helper keyed by R.layout.bs_widgte_squawk, some through an
 * overload. Storing the model and writing the views is left to the concrete subclass.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel;

public abstract class BsWidgteSquawkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIconSquwak;

  @NonNull
  public final TextView tvDescrSquwak;

  @NonNull
  public final TextView tvSquawk;

  /**
   * Null until setBottomSheetVM is called; the subclass reads it at the start of each binding
   * pass.
   */
  @Bindable
  protected BottomSheetFlugzeugViewModel mBottomSheetVM;

  /**
   * _localFieldCount sizes the base class's table of observed slots; the three views come already
   * found in the inflated tree.
   */
  protected BsWidgteSquawkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIconSquwak, TextView tvDescrSquwak, TextView tvSquawk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIconSquwak = imageViewIconSquwak;
    this.tvDescrSquwak = tvDescrSquwak;
    this.tvSquawk = tvSquawk;
  }

  /**
   * Implementations store the model and schedule a rebind so the squawk text follows it.
   */
  public abstract void setBottomSheetVM(@Nullable BottomSheetFlugzeugViewModel bottomSheetVM);

  @Nullable
  public BottomSheetFlugzeugViewModel getBottomSheetVM() {
    return mBottomSheetVM;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app set one.
   */
  @NonNull
  public static BsWidgteSquawkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BsWidgteSquawkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the parent only lends layout parameters, and the caller attaches
    // the returned root.
    return ViewDataBinding.<BsWidgteSquawkBinding>inflateInternal(inflater, R.layout.bs_widgte_squawk, root, attachToRoot, component);
  }

  @NonNull
  public static BsWidgteSquawkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BsWidgteSquawkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<BsWidgteSquawkBinding>inflateInternal(inflater, R.layout.bs_widgte_squawk, null, false, component);
  }

  /**
   * Wraps an existing view tree, which must be the root of a bs_widgte_squawk layout.
   */
  public static BsWidgteSquawkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BsWidgteSquawkBinding bind(@NonNull View view, @Nullable Object component) {
    return (BsWidgteSquawkBinding)bind(component, view, R.layout.bs_widgte_squawk);
  }
}
