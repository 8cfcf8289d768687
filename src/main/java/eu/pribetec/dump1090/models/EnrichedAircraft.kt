/*
 * Turns a decoded aircraft into an immutable snapshot with its distance from the device, then
 * records the results of two online lookups on copies of it. fromAircraft copies the analyzer's
 * Aircraft fields and computes the distance from a device location, which defaults to
 * MyService.sLocation. The with methods return copies that attach online info and set the lookup
 * flags. Callers must keep the returned copy, because no instance is ever changed in place.
 */
package eu.pribetec.dump1090.models

import android.location.Location

import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.google.android.gms.maps.model.LatLng

import eu.pribetec.dump1090.service.MyService

import java.util.Locale

/**
 * The lookup flags all start false, and every with method clears the matching pending flag when it
 * records a reply.
 */
data class EnrichedAircraft(
    val icao: String,
    val altitude: Int?,
    val category: Int?,
    val heading: Int?,
    val identity: String?,
    val latitude: Double?,
    val longitude: Double?,
    val distanceMeters: Float?,
    val velocity: Int?,
    val squawk: Int?,
    val status: Int?,
    val messageCount: Int,
    val seen: Long,
    val isOnGround: Boolean,
    val onlineInfo: AircraftOnlineInfo? = null,
    val pribeTecApiReceived: Boolean = false,
    val pribeTecApiFound: Boolean = false,
    val pribeTecApiPending: Boolean = false,
    val joshDouchApiReceived: Boolean = false,
    val joshDouchApiPending: Boolean = false,
    val verticalRate: Int? = null,
    val selectedAltitude: Int? = null,
    val selectedHeading: Int? = null,
    val isAutoPilotEngaged: Boolean = false,
    val isVerticalNavEnabled: Boolean = false,
    val isAltitudeHoldEnabled: Boolean = false,
    val averageSignalStrength: Double = 0.0
) {
    companion object {
        private const val NA = "N/A"
        
        fun fromAircraft(
            aircraft: Aircraft,
            deviceLocation: LatLng? = MyService.sLocation
        ): EnrichedAircraft {
            // An aircraft without an ICAO code gets an empty key. The US locale keeps case rules
            // fixed, so "abc123" always becomes "ABC123".
            val icaoUpper = aircraft.icao?.uppercase(Locale.US) ?: ""
            
            val lat = aircraft.latitude
            val lon = aircraft.longitude
            // Distance needs both coordinates and a device location. If any of them is missing,
            // the result is null rather than zero, so an unknown distance stays distinct from one
            // of 0 m.
            val distance = if (lat != null && lon != null && deviceLocation != null) {
                try {
                    val results = FloatArray(1)
                    Location.distanceBetween(
                        deviceLocation.latitude,
                        deviceLocation.longitude,
                        lat,
                        lon,
                        results
                    )
                    // distanceBetween writes the distance in metres into slot 0 of the array.
                    results[0]
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }
            
            return EnrichedAircraft(
                icao = icaoUpper,
                altitude = aircraft.altitude,
                category = aircraft.category,
                heading = aircraft.heading,
                identity = aircraft.identity,
                latitude = lat,
                longitude = lon,
                distanceMeters = distance,
                velocity = aircraft.velocity,
                squawk = aircraft.squawk,
                status = aircraft.status,
                messageCount = aircraft.messageCount,
                seen = aircraft.seen,
                isOnGround = aircraft.isOnGround,
                pribeTecApiReceived = false,
                pribeTecApiFound = false,
                pribeTecApiPending = false,
                joshDouchApiReceived = false,
                joshDouchApiPending = false,
                verticalRate = aircraft.verticalRate,
                selectedAltitude = aircraft.selectedAltitude,
                selectedHeading = aircraft.selectedHeading,
                isAutoPilotEngaged = aircraft.isAutoPilotEngaged,
                isVerticalNavEnabled = aircraft.isVerticalNavEnabled,
                isAltitudeHoldEnabled = aircraft.isAltitudeHoldEnabled,
                averageSignalStrength = aircraft.averageSignalStrength
            )
        }
    }
    
    /**
     * Records a reply from the first lookup, where found tells whether it knew the aircraft. info
     * replaces any earlier onlineInfo even when found is false.
     */
    fun withOnlineInfo(info: AircraftOnlineInfo, found: Boolean): EnrichedAircraft {
        return copy(
            onlineInfo = info,
            pribeTecApiReceived = true,
            pribeTecApiFound = found,
            pribeTecApiPending = false
        )
    }
    
    /**
     * Marks the second lookup as answered with no data, so any existing onlineInfo is kept.
     */
    fun withJoshDouchReceived(): EnrichedAircraft {
        return copy(
            joshDouchApiReceived = true,
            joshDouchApiPending = false
        )
    }
    
    /**
     * Marks the second lookup as answered and replaces onlineInfo with its info, without touching
     * the first lookup's flags.
     */
    fun withJoshDouchInfo(info: AircraftOnlineInfo): EnrichedAircraft {
        return copy(
            onlineInfo = info,
            joshDouchApiReceived = true,
            joshDouchApiPending = false
        )
    }
}
