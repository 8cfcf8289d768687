/*
 * Declares the views of the maps statistic layout that callers reach by field, and holds the
 * MapsStatisticViewModel set on the binding. It also offers static ways to create a binding. The
 * inflate overloads inflate R.layout.maps_statistic, and the bind overloads wrap a view already
 * inflated from it. Overloads without a component argument use DataBindingUtil's default
 * component. setMapsstatVM is left to the implementing class, which stores the model and schedules
 * a refresh.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.MapsStatisticViewModel;

public abstract class MapsStatisticBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewIconAircraftType;

  @NonNull
  public final ImageView imageViewIconDistance;

  @NonNull
  public final Button trashButton;

  @NonNull
  public final TextView tvAircraftType;

  @NonNull
  public final TextView tvDescrDistance;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTotalAircraftsDescr;

  /**
   * Read by getMapsstatVM and written by the implementation's setMapsstatVM; it stays null until a
   * model is set.
   */
  @Bindable
  protected MapsStatisticViewModel mMapsstatVM;

  /**
   * _localFieldCount is the number of observed slots the implementation watches; the views arrive
   * already located and are stored as given.
   */
  protected MapsStatisticBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewIconAircraftType, ImageView imageViewIconDistance, Button trashButton,
      TextView tvAircraftType, TextView tvDescrDistance, TextView tvDistance,
      TextView tvTotalAircraftsDescr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIconAircraftType = imageViewIconAircraftType;
    this.imageViewIconDistance = imageViewIconDistance;
    this.trashButton = trashButton;
    this.tvAircraftType = tvAircraftType;
    this.tvDescrDistance = tvDescrDistance;
    this.tvDistance = tvDistance;
    this.tvTotalAircraftsDescr = tvTotalAircraftsDescr;
  }

  public abstract void setMapsstatVM(@Nullable MapsStatisticViewModel mapsstatVM);

  @Nullable
  public MapsStatisticViewModel getMapsstatVM() {
    return mMapsstatVM;
  }

  @NonNull
  public static MapsStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapsStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, passing root and attachToRoot
    // through.
    return ViewDataBinding.<MapsStatisticBinding>inflateInternal(inflater, R.layout.maps_statistic, root, attachToRoot, component);
  }

  @NonNull
  public static MapsStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapsStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated unattached, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<MapsStatisticBinding>inflateInternal(inflater, R.layout.maps_statistic, null, false, component);
  }

  public static MapsStatisticBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapsStatisticBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.maps_statistic.
    return (MapsStatisticBinding)bind(component, view, R.layout.maps_statistic);
  }
}
