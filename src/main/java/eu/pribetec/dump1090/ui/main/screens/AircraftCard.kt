/*
 * One aircraft in the list: callsign (or the ICAO address when there is none), ICAO address and
 * squawk, altitude, speed and distance in the chosen units, the photo once the photo cache holds
 * a URL for it, and "SHOW" to see the aircraft on the map. The card asks for its photo once when
 * it first shows an address.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.tools.AircraftUiFormatter
import eu.pribetec.dump1090.ui.main.sheets.downloadBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
                CardPhoto(photoUrl, aircraft.icao, Modifier.size(96.dp, 64.dp).clip(RoundedCornerShape(8.dp)))
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    aircraft.identity?.takeIf { it.isNotBlank() }?.trim() ?: aircraft.icao,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    aircraft.icao + (aircraft.squawk?.let { " · Squawk " + AircraftUiFormatter.formatSquawk(it) } ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    AircraftListScreenSingletons.heightIcon()
                    Text(if (aircraft.isOnGround) "Ground" else AircraftUiFormatter.formatAltitude(aircraft.altitude, useMetric), style = MaterialTheme.typography.bodyMedium)
                    AircraftListScreenSingletons.speedIcon()
                    Text(AircraftUiFormatter.formatSpeed(aircraft.velocity, useMetric), style = MaterialTheme.typography.bodyMedium)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(AircraftUiFormatter.formatDistance(aircraft.distanceMeters, useMetric), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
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

/** The photo once downloaded (by the detail panel's downloadBitmap); nothing while loading or on failure. */
@Composable
private fun CardPhoto(url: String, contentDescription: String, modifier: Modifier) {
    val bitmap by produceState<Bitmap?>(null, url) {
        value = withContext(Dispatchers.IO) { runCatching { downloadBitmap(url) }.getOrNull() }
    }
    bitmap?.let { Image(it.asImageBitmap(), contentDescription, modifier, contentScale = ContentScale.Crop) }
}
