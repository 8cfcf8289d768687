/*
 * Wraps the fused location provider so that one callback receives the device position. start
 * stores the callback, checks coarse-location permission, sends the last known fix once and then
 * subscribes this object for periodic updates on the main looper. The class is itself the
 * LocationCallback given to the provider, so its onLocationResult passes each batch's newest fix
 * on to the stored callback. The alreadystart flag blocks a second start until stop clears it;
 * stop unsubscribes, drops the callback and resets the flag.
 */
package eu.pribetec.dump1090.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority.PRIORITY_BALANCED_POWER_ACCURACY

import eu.pribetec.dump1090.tools.LoggerEbc

class MyLocationServ :   LocationCallback()  {


    interface Callback {
        fun onLocationResult(location: Location?)
    }

    private var  callback: Callback? = null
    private var client: FusedLocationProviderClient? = null
    /**
     * 5 × 60 × 1000 = 300000 ms, so the provider is asked for a fix about every five minutes.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5 * 60 * 1000
    /**
     * One fifth of the interval is 60000 ms, so updates may arrive as often as once a minute but
     * the provider will not send them faster.
     */
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 5
    /**
     * Marked volatile so that a write made in start or stop is seen by calls on other threads.
     */
    @Volatile
    private var alreadystart = false


    @SuppressLint("MissingPermission")
    fun start(context: Context, callback :Callback?): Boolean{
        // A second start while running is refused and returns false, and the existing subscription
        // and callback stay as they were.
        if (alreadystart) {
            LoggerEbc.e("MyLocationServ ALREADY start")
            return false
        }
        try {
            this.callback = callback  ;
            client = LocationServices.getFusedLocationProviderClient(context)

            // Without the coarse-location grant, start returns false before any request is made;
            // the flag stays false, so start can be tried again.
            if (!checkLocationPermission(context)) return false
            // The last known fix is sent first, so the callback can get a position without waiting
            // up to five minutes for the first periodic update.
            getLastLocation()
            client?.requestLocationUpdates(getLocationRequest(), this, Looper.getMainLooper())
            // Set only after the update request has been made without throwing.
            alreadystart = true
            LoggerEbc.d("MyLocationServ : start()")

        } catch (e: Exception) {
            LoggerEbc.e("MyLocationServ start  ", e)
            return false
        }
        return true
    }
    fun stop() {
        LoggerEbc.d("MyLocationServ : stop()")
        if (  client !=null ) {
            try {
                // removeLocationUpdates finishes asynchronously and its listeners only log the
                // outcome; the callback is cleared at once, without waiting for removal to
                // complete.
                client!!.removeLocationUpdates(this)
                    .addOnCompleteListener {
                        LoggerEbc.d ("MyLocationServ: StopLocation isComplete ${it.isComplete}" )
                    }
                    .addOnSuccessListener {
                        LoggerEbc.d ("MyLocationServ: StopLocation isSuccessful " )
                    }
                    .addOnFailureListener {
                        LoggerEbc.d ("MyLocationServ: StopLocation FAILURE " )
                    }
                callback = null
            } catch (e: Exception) {
                LoggerEbc.e("MyLocationServ stop  ", e)
            }
        }
        // Reset even when client is null or removal threw, so that start may run again.
        alreadystart = false
    }

    override fun onLocationResult(locationResult: LocationResult) {

        super.onLocationResult(locationResult)
        // Only the most recent fix of each batch is passed on, and nothing is delivered once stop
        // has cleared the callback.
        callback?.onLocationResult ( locationResult.getLastLocation())
    }

    private fun checkLocationPermission(context: Context): Boolean {
        try {
           // Only the coarse grant is checked, and any exception during the check counts as not
           // granted.
           return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED)
        } catch (e: Exception) {
            LoggerEbc.e("MyLocationServ checkLocationPermission ", e)
        }
        return false
    }

    private fun getLocationRequest(): LocationRequest {
        // Balanced-power priority, with the five-minute interval and the one-minute minimum.
        return LocationRequest.Builder(PRIORITY_BALANCED_POWER_ACCURACY, UPDATE_INTERVAL_IN_MILLISECONDS)
                .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                .build()
    }
    /**
     * Gets the most recent location available.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        try {
            LoggerEbc.d ("MyLocationServ get LastLocation" )
            // lastLocation resolves asynchronously; a failed task or a null result is only logged,
            // so the callback may first hear from the periodic updates instead.
            client?.lastLocation?.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    callback?.onLocationResult(task.result)
                } else {
                    LoggerEbc.d ("MyLocationServ  FAIL getLastLocation get location." )
                }
            }
        }
        catch (unlikely: SecurityException) {
            LoggerEbc.e("MyLocationServ Lost location permission."+ unlikely)
        }
    }
}
