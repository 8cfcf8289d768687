/*
 * Gives typed access to the bottomsheet_flugzeug layout through final references to its close
 * button, two images, top card and three aircraft text views. It also holds nine nested bindings
 * for included widget layouts, plus a slot for a BottomSheetFlugzeugViewModel. inflate builds the
 * view tree from that layout and bind wraps an existing one. Both hand off to ViewDataBinding,
 * which creates the concrete subclass for the layout id. A model is installed through the abstract
 * setBottomSheetVM.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel;

public abstract class BottomsheetFlugzeugBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  public final ImageView imageTopHandler;

  public final ImageView imageViewFlag;

  public final CardView topCardView;

  public final TextView tvAirplaneCountry;

  public final TextView tvAirplaneICAO;

  public final TextView tvAirplaneIdent;

  /**
   * Each widget field is the binding of an included layout; that widget's views are reached
   * through the nested binding's own fields rather than through this class.
   */
  public final BsWidgetAircrafttypBinding widgetAircrafttyp;

  public final BsWidgetAltBinding widgetAlt;

  public final BsWidgetDistanceBinding widgetDistance;

  public final BsWidgetFlugzeugfotoBinding widgetFlugzeugPhoto;

  public final BsWidgetHeadingBinding widgetHeading;

  public final BsWidgetManufactorBinding widgetManufactor;

  public final BsWidgetOwnerBinding widgetOwner;

  public final BsWidgetSpeedBinding widgetSpeed;

  public final BsWidgteSquawkBinding widgetSquawk;

  /**
   * Holds the model returned by getBottomSheetVM; the subclass setter writes it, and reading it
   * never triggers a binding pass.
   */
  @Bindable
  protected BottomSheetFlugzeugViewModel mBottomSheetVM;

  /**
   * _localFieldCount is passed to the base class as the number of observable slots the subclass
   * tracks; the view and widget references are set once here and are final.
   */
  protected BottomsheetFlugzeugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageView imageTopHandler, ImageView imageViewFlag,
      CardView topCardView, TextView tvAirplaneCountry, TextView tvAirplaneICAO,
      TextView tvAirplaneIdent, BsWidgetAircrafttypBinding widgetAircrafttyp,
      BsWidgetAltBinding widgetAlt, BsWidgetDistanceBinding widgetDistance,
      BsWidgetFlugzeugfotoBinding widgetFlugzeugPhoto, BsWidgetHeadingBinding widgetHeading,
      BsWidgetManufactorBinding widgetManufactor, BsWidgetOwnerBinding widgetOwner,
      BsWidgetSpeedBinding widgetSpeed, BsWidgteSquawkBinding widgetSquawk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageTopHandler = imageTopHandler;
    this.imageViewFlag = imageViewFlag;
    this.topCardView = topCardView;
    this.tvAirplaneCountry = tvAirplaneCountry;
    this.tvAirplaneICAO = tvAirplaneICAO;
    this.tvAirplaneIdent = tvAirplaneIdent;
    this.widgetAircrafttyp = widgetAircrafttyp;
    this.widgetAlt = widgetAlt;
    this.widgetDistance = widgetDistance;
    this.widgetFlugzeugPhoto = widgetFlugzeugPhoto;
    this.widgetHeading = widgetHeading;
    this.widgetManufactor = widgetManufactor;
    this.widgetOwner = widgetOwner;
    this.widgetSpeed = widgetSpeed;
    this.widgetSquawk = widgetSquawk;
  }

  /**
   * Null is a legal value here, and the implementing subclass decides how the views react to it.
   */
  public abstract void setBottomSheetVM(@Nullable BottomSheetFlugzeugViewModel bottomSheetVM);

  @Nullable
  public BottomSheetFlugzeugViewModel getBottomSheetVM() {
    return mBottomSheetVM;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters, and the caller must attach
   * getRoot() to a parent itself.
   */
  @NonNull
  public static BottomsheetFlugzeugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BottomsheetFlugzeugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetFlugzeugBinding>inflateInternal(inflater, R.layout.bottomsheet_flugzeug, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent view group, so the root view has no parent layout parameters until
   * it is added to a container.
   */
  @NonNull
  public static BottomsheetFlugzeugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BottomsheetFlugzeugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetFlugzeugBinding>inflateInternal(inflater, R.layout.bottomsheet_flugzeug, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from bottomsheet_flugzeug, since the lookup is
   * keyed by that layout id.
   */
  public static BottomsheetFlugzeugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BottomsheetFlugzeugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind resolving the subclass registered for this layout id.
    return (BottomsheetFlugzeugBinding)bind(component, view, R.layout.bottomsheet_flugzeug);
  }
}
