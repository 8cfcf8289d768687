/*
 * Stand-in for the analyzer library's location callback, used because the real analyzer library is
 * not served by any registry. The app answers with the receiver's location, or null when unknown;
 * the decoder uses it as the reference for local CPR position decoding.
 */
package com.flightaware.android.flightfeeder.analyzers;

import com.google.android.gms.maps.model.LatLng;

public interface ILocationProvider {
    LatLng getLocation();
}
