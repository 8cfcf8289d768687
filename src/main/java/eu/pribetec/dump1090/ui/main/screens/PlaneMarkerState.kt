/*
 * Immutable snapshot of one aircraft's marker: position, heading, icon key, selection and trail
 * points, compared field by field.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.android.gms.maps.model.LatLng

import eu.pribetec.dump1090.models.EnrichedAircraft

data class PlaneMarkerState(
    val icao: String,
    val position: LatLng,
    val heading: Float,
    val iconKey: String,
    val plane: EnrichedAircraft,
    val isSelected: Boolean,
    val trailPoints: List<LatLng> = emptyList(),
)
