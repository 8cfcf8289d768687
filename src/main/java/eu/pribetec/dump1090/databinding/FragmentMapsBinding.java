/*
 * Holds typed references to the fragment_maps tree: a CoordinatorLayout root and six included
 * sections, each kept as its own binding object rather than a raw view. bind finds each section's
 * root view by id and binds it at once with that section's binding class. So a section lacking one
 * of its own children throws from the nested bind before the remaining sections are looked up.
 * inflate always inflates the layout and then delegates to bind.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pribetec.dump1090.R;

public final class FragmentMapsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomsheetAirportBinding idBottomsheetAirport;

  @NonNull
  public final BottomsheetFlugzeugBinding idBottomsheetFlugzeug;

  @NonNull
  public final BottomsheetGeneralsettingsBinding idBottomsheetGeneralsetting;

  @NonNull
  public final BottomsheetMapsettingsBinding idBottomsheetMappssetting;

  /**
   * Unlike the other sections, MapsMenuBinding.bind goes through data binding with the default
   * component rather than a plain id lookup.
   */
  @NonNull
  public final MapsMenuBinding idMapsmenu;

  @NonNull
  public final MapsStatisticBinding idMapsstat;

  private FragmentMapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomsheetAirportBinding idBottomsheetAirport,
      @NonNull BottomsheetFlugzeugBinding idBottomsheetFlugzeug,
      @NonNull BottomsheetGeneralsettingsBinding idBottomsheetGeneralsetting,
      @NonNull BottomsheetMapsettingsBinding idBottomsheetMappssetting,
      @NonNull MapsMenuBinding idMapsmenu, @NonNull MapsStatisticBinding idMapsstat) {
    this.rootView = rootView;
    this.idBottomsheetAirport = idBottomsheetAirport;
    this.idBottomsheetFlugzeug = idBottomsheetFlugzeug;
    this.idBottomsheetGeneralsetting = idBottomsheetGeneralsetting;
    this.idBottomsheetMappssetting = idBottomsheetMappssetting;
    this.idMapsmenu = idMapsmenu;
    this.idMapsstat = idMapsstat;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. The root is added afterwards when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapsBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup and is reported by its resource name.
    int id;
    // Each section is bound right after it is found. So when a later id fails, the nested bindings
    // already built are dropped along with the exception.
    missingId: {
      id = R.id.id_bottomsheet_airport;
      View idBottomsheetAirport = ViewBindings.findChildViewById(rootView, id);
      if (idBottomsheetAirport == null) {
        break missingId;
      }
      // The nested bind searches only below the section's root view.
      BottomsheetAirportBinding binding_idBottomsheetAirport = BottomsheetAirportBinding.bind(idBottomsheetAirport);

      id = R.id.id_bottomsheet_flugzeug;
      View idBottomsheetFlugzeug = ViewBindings.findChildViewById(rootView, id);
      if (idBottomsheetFlugzeug == null) {
        break missingId;
      }
      BottomsheetFlugzeugBinding binding_idBottomsheetFlugzeug = BottomsheetFlugzeugBinding.bind(idBottomsheetFlugzeug);

      id = R.id.id_bottomsheet_generalsetting;
      View idBottomsheetGeneralsetting = ViewBindings.findChildViewById(rootView, id);
      if (idBottomsheetGeneralsetting == null) {
        break missingId;
      }
      BottomsheetGeneralsettingsBinding binding_idBottomsheetGeneralsetting = BottomsheetGeneralsettingsBinding.bind(idBottomsheetGeneralsetting);

      id = R.id.id_bottomsheet_mappssetting;
      View idBottomsheetMappssetting = ViewBindings.findChildViewById(rootView, id);
      if (idBottomsheetMappssetting == null) {
        break missingId;
      }
      BottomsheetMapsettingsBinding binding_idBottomsheetMappssetting = BottomsheetMapsettingsBinding.bind(idBottomsheetMappssetting);

      id = R.id.id_mapsmenu;
      View idMapsmenu = ViewBindings.findChildViewById(rootView, id);
      if (idMapsmenu == null) {
        break missingId;
      }
      MapsMenuBinding binding_idMapsmenu = MapsMenuBinding.bind(idMapsmenu);

      id = R.id.id_mapsstat;
      View idMapsstat = ViewBindings.findChildViewById(rootView, id);
      if (idMapsstat == null) {
        break missingId;
      }
      MapsStatisticBinding binding_idMapsstat = MapsStatisticBinding.bind(idMapsstat);

      // Reached only when all six sections were found and bound. For example, a missing
      // id_mapsstat leaves five bound sections unused and reports id_mapsstat.
      return new FragmentMapsBinding((CoordinatorLayout) rootView, binding_idBottomsheetAirport,
          binding_idBottomsheetFlugzeug, binding_idBottomsheetGeneralsetting,
          binding_idBottomsheetMappssetting, binding_idMapsmenu, binding_idMapsstat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
