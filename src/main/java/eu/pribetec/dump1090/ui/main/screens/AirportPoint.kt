/*
 * Holds one airport's map coordinate, name, ICAO and IATA codes, and website.
 */
package eu.pribetec.dump1090.ui.main.screens

import com.google.android.gms.maps.model.LatLng

data class AirportPoint(
    val position: LatLng,
    val name: String,
    val icao: String,
    val iata: String,
    val website: String
)
