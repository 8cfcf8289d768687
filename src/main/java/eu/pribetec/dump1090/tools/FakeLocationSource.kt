/*
 * Gives the map's my-location layer a fixed position, taken from the override latitude and
 * longitude in MySettings rather than from a real provider.
 */
package eu.pribetec.dump1090.tools

import android.location.Location

import com.google.android.gms.maps.LocationSource

/*
class for showmylocation
 */

class FakeLocationSource : LocationSource {

      /**
       * Builds a new Location on every read, so changed override settings show up the next time it
       * is read.
       */
      val location: Location
        get() {
            val location = Location("Mock")
            location.latitude = MySettings.getInstance().mOverride_device_location_lat().toDouble()
            location.longitude = MySettings.getInstance().mOverride_device_location_lon().toDouble()
            return location
        }

    /**
     * Sends one fix when the layer activates, and any exception from the listener is dropped;
     * nothing is sent after that.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener)   {
        try {
            listener.onLocationChanged(location)
        } catch (e: Exception) {

        }
    }
    override fun deactivate() {

    }
}
