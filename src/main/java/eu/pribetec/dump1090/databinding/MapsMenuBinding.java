/*
 * Declares the data-binding holder for the maps_menu layout: four image buttons and a bindable
 * MapsMenuViewModel. A subclass supplies setMapsmenuVM. The static inflate and bind methods route
 * through ViewDataBinding with a binding component, which returns the concrete binding for the
 * layout id, and cast it to this type.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.MapsMenuViewModel;

public abstract class MapsMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButtonGeneralSetting;

  @NonNull
  public final ImageButton imageButtonMapHomeLocation;

  @NonNull
  public final ImageButton imageButtonMapMore;

  @NonNull
  public final ImageButton imageButtonMapSetting;

  /**
   * Kept by the subclass's setter and returned by getMapsmenuVM; null until a model is set.
   */
  @Bindable
  protected MapsMenuViewModel mMapsmenuVM;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The four
   * buttons arrive already resolved from the view tree.
   */
  protected MapsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButtonGeneralSetting, ImageButton imageButtonMapHomeLocation,
      ImageButton imageButtonMapMore, ImageButton imageButtonMapSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonGeneralSetting = imageButtonGeneralSetting;
    this.imageButtonMapHomeLocation = imageButtonMapHomeLocation;
    this.imageButtonMapMore = imageButtonMapMore;
    this.imageButtonMapSetting = imageButtonMapSetting;
  }

  public abstract void setMapsmenuVM(@Nullable MapsMenuViewModel mapsmenuVM);

  @Nullable
  public MapsMenuViewModel getMapsmenuVM() {
    return mMapsmenuVM;
  }

  @NonNull
  public static MapsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default component from DataBindingUtil and forward
    // to the deprecated ones that take it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapsMenuBinding>inflateInternal(inflater, R.layout.maps_menu, root, attachToRoot, component);
  }

  @NonNull
  public static MapsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<MapsMenuBinding>inflateInternal(inflater, R.layout.maps_menu, null, false, component);
  }

  public static MapsMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // FragmentMapsBinding.bind reaches here with the menu section's root view. The cast assumes
    // the lookup by layout id returned this layout's binding.
    return (MapsMenuBinding)bind(component, view, R.layout.maps_menu);
  }
}
