/*
 * Holds typed references to eight text views under a LinearLayout root, from the item_active_plain
 * layout. bind resolves them in a fixed order, altitude first and squawk last. It either builds
 * the holder with all eight or throws for the first one absent. inflate creates the tree and
 * passes it to bind.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pribetec.dump1090.R;

public final class ItemActivePlainBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts its argument to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altitude;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView icao;

  @NonNull
  public final TextView ident;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView squawk;

  private ItemActivePlainBinding(@NonNull LinearLayout rootView, @NonNull TextView altitude,
      @NonNull TextView heading, @NonNull TextView icao, @NonNull TextView ident,
      @NonNull TextView latitude, @NonNull TextView longitude, @NonNull TextView speed,
      @NonNull TextView squawk) {
    this.rootView = rootView;
    this.altitude = altitude;
    this.heading = heading;
    this.icao = icao;
    this.ident = ident;
    this.latitude = latitude;
    this.longitude = longitude;
    this.speed = speed;
    this.squawk = squawk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivePlainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivePlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself. Attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_active_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivePlainBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup and is reported by its resource name.
    int id;
    // The lookup order decides which id is reported. If both icao and speed are missing, icao
    // comes first in the order, so only icao appears in the message.
    missingId: {
      id = R.id.altitude;
      TextView altitude = ViewBindings.findChildViewById(rootView, id);
      if (altitude == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icao;
      TextView icao = ViewBindings.findChildViewById(rootView, id);
      if (icao == null) {
        break missingId;
      }

      id = R.id.ident;
      TextView ident = ViewBindings.findChildViewById(rootView, id);
      if (ident == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.squawk;
      TextView squawk = ViewBindings.findChildViewById(rootView, id);
      if (squawk == null) {
        break missingId;
      }

      // All eight lookups returned views, so every public field is non-null as its annotation
      // states.
      return new ItemActivePlainBinding((LinearLayout) rootView, altitude, heading, icao, ident,
          latitude, longitude, speed, squawk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
