/*
 * Gives typed access to the bottomsheet_airport layout through final references to its close
 * button and three text views, plus a slot for the airport view model. Callers get an instance
 * from inflate, which builds the view tree from that layout, or from bind, which wraps a view tree
 * that already exists. Both routes go through ViewDataBinding, which creates the concrete subclass
 * for the layout id. Only the abstract setter installs a model and schedules the text views to
 * refresh.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetAirportViewModel;

public abstract class BottomsheetAirportBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  public final TextView textViewAirportIATAICAOName;

  public final TextView textViewName;

  public final TextView textViewWebsite;

  /**
   * Holds the model returned by getAirportVM; the subclass setter writes it and also marks it
   * dirty, so assigning the field directly would leave the text views showing old values until
   * some other rebind.
   */
  @Bindable
  protected BottomSheetAirportViewModel mAirportVM;

  protected BottomsheetAirportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, TextView textViewAirportIATAICAOName, TextView textViewName,
      TextView textViewWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.textViewAirportIATAICAOName = textViewAirportIATAICAOName;
    this.textViewName = textViewName;
    this.textViewWebsite = textViewWebsite;
  }

  /**
   * Null is accepted; with no model no LiveData is read, and the text views receive null-derived
   * text on the next binding pass.
   */
  public abstract void setAirportVM(@Nullable BottomSheetAirportViewModel airportVM);

  @Nullable
  public BottomSheetAirportViewModel getAirportVM() {
    return mAirportVM;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters, so the caller must add
   * getRoot() to a parent itself.
   */
  @NonNull
  public static BottomsheetAirportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BottomsheetAirportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetAirportBinding>inflateInternal(inflater, R.layout.bottomsheet_airport, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view group, so the root view gets no parent layout parameters until it
   * is added to a container.
   */
  @NonNull
  public static BottomsheetAirportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BottomsheetAirportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetAirportBinding>inflateInternal(inflater, R.layout.bottomsheet_airport, null, false, component);
  }

  /**
   * The view passed in must be the root of a tree inflated from bottomsheet_airport, since the
   * lookup is keyed by that layout id.
   */
  public static BottomsheetAirportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BottomsheetAirportBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomsheetAirportBinding)bind(component, view, R.layout.bottomsheet_airport);
  }
}
