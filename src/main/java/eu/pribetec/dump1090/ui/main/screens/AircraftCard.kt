/*
 * One aircraft in the list: callsign (or the ICAO address when there is none), ICAO address and
 * squawk, altitude, speed and distance in the chosen units, the photo once the photo cache holds
 * a URL for it, and "SHOW" to see the aircraft on the map. The card asks for its photo once when
 * it first shows an address.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.models.EnrichedAircraft
import kotlin.math.roundToInt

@Composable
fun AircraftCard(
    aircraft: EnrichedAircraft,
    useMetric: Boolean,
    photoCache: Map<String, String?>,
    onRequestPhoto: (String) -> Unit,
    onShowOnMap: (EnrichedAircraft) -> Unit,
    modifier: Modifier = Modifier,
) {
    LaunchedEffect(aircraft.icao) { onRequestPhoto(aircraft.icao) }
    val photoUrl = photoCache[aircraft.icao]
    Card(modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (photoUrl != null) {
                UrlPhoto(photoUrl, aircraft.icao, Modifier.size(96.dp, 64.dp).clip(RoundedCornerShape(8.dp)))
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    aircraft.identity?.takeIf { it.isNotBlank() }?.trim() ?: aircraft.icao,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    aircraft.icao + (aircraft.squawk?.let { " · Squawk %04x".format(it) } ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    AircraftListScreenSingletons.heightIcon()
                    Text(altitudeText(aircraft, useMetric), style = MaterialTheme.typography.bodyMedium)
                    AircraftListScreenSingletons.speedIcon()
                    Text(speedText(aircraft.velocity, useMetric), style = MaterialTheme.typography.bodyMedium)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(distanceText(aircraft.distanceMeters, useMetric), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
                    AssistChip(
                        onClick = { onShowOnMap(aircraft) },
                        label = AircraftListScreenSingletons.showLabel,
                        leadingIcon = AircraftListScreenSingletons.mapIcon,
                    )
                }
            }
        }
    }
}

private fun altitudeText(a: EnrichedAircraft, metric: Boolean): String = when {
    a.isOnGround -> "Ground"
    a.altitude == null -> "—"
    metric -> "%,d m".format((a.altitude * 0.3048).roundToInt())
    else -> "%,d ft".format(a.altitude)
}

private fun speedText(knots: Int?, metric: Boolean): String = when {
    knots == null -> "—"
    metric -> "%,d km/h".format((knots * 1.852).roundToInt())
    else -> "%,d kt".format(knots)
}

private fun distanceText(metres: Float?, metric: Boolean): String = when {
    metres == null -> "—"
    metric -> "%.1f km".format(metres / 1000f)
    else -> "%.1f NM".format(metres / 1852f)
}
