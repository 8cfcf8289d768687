/*
 * Defines the typed view holder for the debug_view layout, holding four check boxes and the
 * GlobalServiceStatus whose state they show. Its static inflate and bind methods reach a
 * ViewDataBinding helper keyed by R.layout.debug_view, either directly or through an overload. The
 * concrete subclass stores the model and sets the check boxes.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.GlobalServiceStatus;

public abstract class DebugViewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbExportActive;

  @NonNull
  public final CheckBox cbRCVThread;

  @NonNull
  public final CheckBox cbRTLAisDriver;

  @NonNull
  public final CheckBox cbWorkerThread;

  /**
   * Null until setViewModel stores a status object; the subclass reads it at the start of each
   * binding pass.
   */
  @Bindable
  protected GlobalServiceStatus mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the four check boxes
   * come already located in the inflated tree.
   */
  protected DebugViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbExportActive, CheckBox cbRCVThread, CheckBox cbRTLAisDriver,
      CheckBox cbWorkerThread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbExportActive = cbExportActive;
    this.cbRCVThread = cbRCVThread;
    this.cbRTLAisDriver = cbRTLAisDriver;
    this.cbWorkerThread = cbWorkerThread;
  }

  /**
   * Implementations register for the model's change notifications and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable GlobalServiceStatus viewModel);

  @Nullable
  public GlobalServiceStatus getViewModel() {
    return mViewModel;
  }

  /**
   * Passes DataBindingUtil's default component, which is null unless the app installed one.
   */
  @NonNull
  public static DebugViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DebugViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only provides layout parameters, and the caller must add
    // the returned root.
    return ViewDataBinding.<DebugViewBinding>inflateInternal(inflater, R.layout.debug_view, root, attachToRoot, component);
  }

  @NonNull
  public static DebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<DebugViewBinding>inflateInternal(inflater, R.layout.debug_view, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated; the view must be the root of a debug_view layout.
   */
  public static DebugViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DebugViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DebugViewBinding)bind(component, view, R.layout.debug_view);
  }
}
