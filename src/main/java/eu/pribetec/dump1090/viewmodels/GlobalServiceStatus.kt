/*
 * Process-wide singleton that publishes the running state of the receiver and background threads,
 * export activity, the start/stop button state, the location permission and a sort location as
 * read-only StateFlows over private MutableStateFlows. Writers go through the set_ functions,
 * which skip equal values and recompute allServicesRunning whenever either thread flag flips, so
 * that flag is true only while both threads run. A SharedFlow carries a bare signal for each newly
 * decoded aircraft, and notifyLocationUpdate filters position fixes by distance. Two @Volatile
 * plain fields hold a write-permission flag and a button lock deadline that any thread can read
 * directly.
 */
package eu.pribetec.dump1090.viewmodels

import android.location.Location

import com.google.android.gms.maps.model.LatLng

import eu.pribetec.dump1090.tools.LoggerEbc

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

object GlobalServiceStatus {

    // START STOP Button
    const val START_STOP_BUTTON_STATE_INIT = 0
    /**
     * These are plain Int codes, and set_state_StartStopButton accepts any Int, so callers must
     * keep to these five values.
     */
    const val START_STOP_BUTTON_STATE_LOCK_RUN = 1
    const val START_STOP_BUTTON_STATE_LOCK_PAUSE = 2
    const val START_STOP_BUTTON_STATE_PAUSE = 3
    const val START_STOP_BUTTON_STATE_RUN = 4

    /*------------------------------- GlobalServiceStatus -----------------------------------*/
    // Describing the actual state of the services:
    //      - RTLSDR DriverThread (Thread)
    //      - RTLSDR ReceiverThread (Thread)
    //      - My BackgroundThread (Thread)
    //

    // =========================================================
    // Variables: Flow definition
    // =========================================================
    private val _isRTLSDRReceiverThreadRunning = MutableStateFlow(false)
    private val _isMyBackgroundThreadRunning   = MutableStateFlow(false)
    private val _exportActive                  = MutableStateFlow(false)
    private val _startStopButtonState          = MutableStateFlow(START_STOP_BUTTON_STATE_INIT)
    /**
     * This flag is not part of allServicesRunning; the code here only forces it to false when the
     * receiver thread stops.
     */
    private val _isRTLSDRDriverThreadReceiving = MutableStateFlow(false)
    // Read-only views
    val isRTLSDRReceiverThreadRunning: StateFlow<Boolean> = _isRTLSDRReceiverThreadRunning.asStateFlow()
    @Suppress("unused")
    val isRTLSDRDriverThreadReceiving: StateFlow<Boolean> = _isRTLSDRDriverThreadReceiving.asStateFlow()
    val isMyBackgroundThreadRunning:   StateFlow<Boolean> = _isMyBackgroundThreadRunning.asStateFlow()
    @Suppress("unused")
    val exportActive:                  StateFlow<Boolean> = _exportActive.asStateFlow()
    @Suppress("unused")
    val startStopButtonState:          StateFlow<Int>    = _startStopButtonState.asStateFlow()
    // calculate this actively
    private val _allServicesRunning = MutableStateFlow(false)
    @Suppress("unused")
    val allServicesRunning: StateFlow<Boolean> = _allServicesRunning.asStateFlow()
    // distribute event to notify listeners of new aircraft decoding
    private val _newAirplaneEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    @Suppress("unused")
    val newAirplaneEvent: SharedFlow<Unit> = _newAirplaneEvent.asSharedFlow()
    // distribute new permission flag
    private val _locationPermissionGranted = MutableStateFlow(false)
    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted.asStateFlow()
    // distribute new location
    private const val SORT_LOCATION_THRESHOLD_M = 200f

    /**
     * Starts null, meaning no fix yet; after that it holds the last adopted fix, not the last
     * reported one.
     */
    private val _sortLocation = MutableStateFlow<LatLng?>(null)
    val sortLocation: StateFlow<LatLng?> = _sortLocation.asStateFlow()
    /** Updates the sort location; a new fix is only taken after a move of at least SORT_LOCATION_THRESHOLD_M. */
    fun notifyLocationUpdate(latLng: LatLng?) {
        val current = _sortLocation.value

        when {
            // Location invalid → reset
            latLng == null -> {
                // A null fix clears the location at once, so the next valid fix is taken without
                // the distance check.
                _sortLocation.value = null
            }

            // No previous location → take first fix
            current == null -> {
                _sortLocation.value = latLng
            }

            // Check movement distance
            else -> {
                val out = FloatArray(1)
                Location.distanceBetween(
                    current.latitude, current.longitude,
                    latLng.latitude, latLng.longitude,
                    out
                )
                // Distance is measured from the last adopted fix, so slow drift adds up: with
                // steps of 100 m the value stays put at 100 m and the fix is adopted at 200 m,
                // while a single 150 m jump is ignored.
                if (out[0] >= SORT_LOCATION_THRESHOLD_M) {
                    _sortLocation.value = latLng
                }
            }
        }
    }

    // =========================================================
    // global Flags for easy access
    // =========================================================
    @Volatile
    var externalWritePermissionGranted = false
    @Volatile
    private var startStopButtonLockDeadlineElapsedRealtime: Long = 0L

    // return this object (singleton)
    fun getInstance() = this

    // Public writer
    fun set_IsRTLSDRReceiverThreadRunning(running: Boolean) {
        if (running != _isRTLSDRReceiverThreadRunning.value) {
            _isRTLSDRReceiverThreadRunning.value = running
            // Stopping the receiver also clears the driver receiving flag, so a stale true does
            // not outlive the receiver.
            if (!running) set_isRTLSDRDriverThreadReceiving(receiving = false)
            set_AllServicesRunning()
        }
    } // end fun set_IsRTLSDRReceiverThreadRunning()
    // Public writer
    @Suppress("MemberVisibilityCanBePrivate")
    fun set_isRTLSDRDriverThreadReceiving(receiving: Boolean) {
        if (receiving != _isRTLSDRDriverThreadReceiving.value) {
            _isRTLSDRDriverThreadReceiving.value = receiving
        }
    } // end fun set_isRTLSDRDriverThreadReceiving()
    // Public writer
    fun set_IsMyBackgroundThreadRunning(running: Boolean) {
        if (running != _isMyBackgroundThreadRunning.value) {
            _isMyBackgroundThreadRunning.value = running
            set_AllServicesRunning()
        }
    } // end fun set_IsMyBackgroundThreadRunning()
    // Internal recompute helper
    fun set_AllServicesRunning() {
        // For example, background true and receiver false gives false, and the flag turns true
        // only when both are true. This function is public, but both thread setters already call
        // it on every change.
        val newValue = _isMyBackgroundThreadRunning.value && _isRTLSDRReceiverThreadRunning.value
        if (newValue != _allServicesRunning.value) {
            _allServicesRunning.value = newValue
        }

    } // end fun set_AllServicesRunning

    // set the state of the start/stop button
    @Suppress("unused")
    fun set_state_StartStopButton(newState: Int) {
        _startStopButtonState.value = newState
    } // end fun set_state_StartStopButton()

    // Call when a new aircraft has been decoded
    fun notifyNewAircraftDecoded() {
        // The flow has no replay and one extra buffer slot, so tryEmit never suspends. With no
        // collectors the signal is lost, and while one signal waits for a slow collector, later
        // ones are dropped, so a burst arrives as fewer events.
        _newAirplaneEvent.tryEmit(Unit)
    } // end fun notifyNewAircraftDecoded()

    fun set_exportActive(active: Boolean) {
        if (active != _exportActive.value) {
            _exportActive.value = active
        }
    } // end set_exportActive()

    fun get_IsRTLSDRReceiverThreadRunning() = _isRTLSDRReceiverThreadRunning.value
    @Suppress("unused")
    fun get_IsRTLSDRDriverThreadReceiving() = _isRTLSDRDriverThreadReceiving.value

    fun get_IsMyBackgroundThreadRunning() = _isMyBackgroundThreadRunning.value

    @Suppress("unused")
    fun get_exportActive() = _exportActive.value

    @Suppress("unused")
    fun get_state_StartStopButton() = _startStopButtonState.value

    // calculated property
    @Suppress("unused")
    fun get_AllServicesRunning() = _allServicesRunning.value

    // distribute new permission flag
    fun set_locationPermissionGranted(granted: Boolean) {
        _locationPermissionGranted.value = granted
    }
    // distribute new permission flag
    fun set_externalWritePermissionGranted(granted: Boolean) {
        // This writes the @Volatile field directly and, unlike the StateFlow flags, notifies no
        // one, so readers must poll externalWritePermissionGranted.
        externalWritePermissionGranted = granted
    }

    fun set_startStopButtonLockDeadlineElapsedRealtime(deadlineElapsedRealtime: Long) {
        startStopButtonLockDeadlineElapsedRealtime = deadlineElapsedRealtime
    }

    fun get_startStopButtonLockDeadlineElapsedRealtime(): Long {
        return startStopButtonLockDeadlineElapsedRealtime
    }

    fun clear_startStopButtonLockDeadlineElapsedRealtime() {
        startStopButtonLockDeadlineElapsedRealtime = 0L
    }

    init {
        // Runs once, on first access to the object, and logs its creation.
        LoggerEbc.i("GlobalServiceStatus initialized")
    }

} // end object GlobalServiceStatus
