/*
 * Defines the typed view holder for the bs_widget_speed layout: it keeps the layout's icon,
 * description and speed views and the BottomSheetFlugzeugViewModel they show. Its static inflate
 * and bind methods reach a ViewDataBinding helper keyed by R.layout.bs_widget_speed, either
 * directly or through an overload. The concrete subclass implements setBottomSheetVM and the view
 * updates.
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

public abstract class BsWidgetSpeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIconSpeed;

  @NonNull
  public final TextView tvDescrSpeed;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Null until setBottomSheetVM stores a model; the subclass reads it at the start of each binding
   * pass.
   */
  @Bindable
  protected BottomSheetFlugzeugViewModel mBottomSheetVM;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this layout; the
   * views arrive already located in the inflated tree.
   */
  protected BsWidgetSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIconSpeed, TextView tvDescrSpeed, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIconSpeed = imageViewIconSpeed;
    this.tvDescrSpeed = tvDescrSpeed;
    this.tvSpeed = tvSpeed;
  }

  /**
   * Implementations store the model and schedule a rebind so the speed text follows it.
   */
  public abstract void setBottomSheetVM(@Nullable BottomSheetFlugzeugViewModel bottomSheetVM);

  @Nullable
  public BottomSheetFlugzeugViewModel getBottomSheetVM() {
    return mBottomSheetVM;
  }

  /**
   * Passes DataBindingUtil's default component, which stays null unless the app installed one.
   */
  @NonNull
  public static BsWidgetSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BsWidgetSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<BsWidgetSpeedBinding>inflateInternal(inflater, R.layout.bs_widget_speed, root, attachToRoot, component);
  }

  @NonNull
  public static BsWidgetSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BsWidgetSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<BsWidgetSpeedBinding>inflateInternal(inflater, R.layout.bs_widget_speed, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated; the view must be the root of a bs_widget_speed
   * tree.
   */
  public static BsWidgetSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BsWidgetSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (BsWidgetSpeedBinding)bind(component, view, R.layout.bs_widget_speed);
  }
}
