/*
 * The parts of the aircraft detail that the phone sheet (FlugzeugBottomSheetContent) and the tablet
 * side panels share: a header with flag, callsign and a copyable ICAO pill, the photo, titled
 * sections, status pills, the live metrics grid and the aircraft specs. The tablet panels stack the
 * same parts (portrait) or split them into two tabs (landscape).
 */
package eu.pribetec.dump1090.ui.main.sheets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.repository.PhotoEntry
import eu.pribetec.dump1090.tools.AircraftCategoryHelper
import eu.pribetec.dump1090.tools.AircraftUiFormatter
import eu.pribetec.dump1090.ui.theme.aviationColors
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Flag, callsign (or ICAO), registration and distance; the ICAO pill copies the address. */
@Composable
fun PanelHeader(
    aircraft: EnrichedAircraft,
    useMetric: Boolean,
    onClose: () -> Unit,
    showFullKeyPill: Boolean,
    paddingValues: PaddingValues
) {
    val state = remember(aircraft, useMetric) { AircraftUiFormatter.buildDetailState(aircraft, useMetric) }
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    Row(Modifier.fillMaxWidth().padding(paddingValues), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(
                text = "${state.flagEmoji} ${aircraft.identity?.takeIf { it.isNotBlank() } ?: aircraft.icao}".trim(),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "${state.registration}  ·  ${state.distance}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        CompactStatusPill(
            text = if (showFullKeyPill) "ICAO ${aircraft.icao}" else aircraft.icao,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.clickable { scope.launch { copyIcaoToClipboard(clipboard, aircraft) } }
        )
        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = "Close") }
    }
}

/** The photo from its URL with the loading/error images, or the placeholder when there is none. */
@Composable
fun PanelPhotoSection(photo: PhotoEntry?) {
    val url = photo?.url
    // null while loading, then the bitmap or an empty Result on failure.
    val bitmap by produceState<Result<Bitmap>?>(null, url) {
        value = null
        if (url != null) value = withContext(Dispatchers.IO) { runCatching { downloadBitmap(url) } }
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        val loaded = bitmap?.getOrNull()
        if (loaded != null) {
            Image(
                bitmap = loaded.asImageBitmap(),
                contentDescription = "Aircraft photo",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(180.dp)
            )
        } else {
            val (res, description) = when {
                url == null -> R.drawable.ic_photo_placholder to "No photo"
                bitmap == null -> R.drawable.image_loading to "Loading photo"
                else -> R.drawable.image_error to "Photo not available"
            }
            Image(
                painter = painterResource(res),
                contentDescription = description,
                modifier = Modifier.fillMaxWidth().height(96.dp)
            )
        }
        photo?.photographer?.let {
            Text("© $it", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

internal fun downloadBitmap(url: String): Bitmap {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        return connection.inputStream.use { BitmapFactory.decodeStream(it) } ?: error("not an image: $url")
    } finally {
        connection.disconnect()
    }
}

@Composable
fun PanelSectionWithActions(
    title: String,
    actions: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionTitle(title, Modifier.weight(1f))
            actions()
        }
        content()
    }
}

@Composable
fun PanelSection(title: String, content: @Composable () -> Unit) {
    PanelSectionWithActions(title = title, actions = {}, content = content)
}

@Composable
private fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun CompactStatusPill(text: String, color: Color, modifier: Modifier = Modifier) {
    Surface(modifier = modifier, shape = RoundedCornerShape(50), color = color.copy(alpha = 0.15f)) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = color,
            style = MaterialTheme.typography.labelSmall,
            fontFamily = FontFamily.Monospace
        )
    }
}

/** Live values in label/value cells: three a row in the sheet, two in the narrower side panel. */
@Composable
fun PanelMetricsGrid(aircraft: EnrichedAircraft, useMetric: Boolean, isSheet: Boolean) {
    val f = AircraftUiFormatter
    val cells = listOf(
        "ALTITUDE" to f.formatAltitude(aircraft.altitude, useMetric),
        "SPEED" to f.formatSpeed(aircraft.velocity, useMetric),
        "HEADING" to f.formatHeading(aircraft.heading),
        "V-RATE" to f.formatVerticalRate(aircraft.verticalRate, useMetric),
        "SQUAWK" to f.formatSquawk(aircraft.squawk),
        "DISTANCE" to f.formatDistance(aircraft.distanceMeters, useMetric),
        "LATITUDE" to f.formatLatitude(aircraft.latitude),
        "LONGITUDE" to f.formatLongitude(aircraft.longitude),
        "SEL. ALT" to f.formatAltitude(aircraft.selectedAltitude, useMetric),
        "SEL. HDG" to f.formatHeading(aircraft.selectedHeading),
    )
    val vrateColor = VerticalRateFormatter.getTrendColor(aircraft.verticalRate)
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        cells.chunked(if (isSheet) 3 else 2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { (label, value) ->
                    Column(Modifier.weight(1f)) {
                        Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            if (label == "V-RATE") {
                                VerticalRateFormatter.getTrendIcon(aircraft.verticalRate)?.let {
                                    Icon(it, contentDescription = null, tint = vrateColor)
                                }
                            }
                            Text(
                                value,
                                style = MaterialTheme.typography.titleSmall,
                                color = if (label == "V-RATE") vrateColor else MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
                repeat((if (isSheet) 3 else 2) - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Online registration data, country and emitter category. */
@Composable
fun PanelSpecsSection(aircraft: EnrichedAircraft) {
    val state = remember(aircraft) { AircraftUiFormatter.buildDetailState(aircraft, true) }
    val category = AircraftCategoryHelper.getCategoryInfo(aircraft.category)
    val rows = listOf(
        "Manufacturer" to state.manufacturer,
        "Type" to state.aircraftType,
        "Owner" to state.owner,
        "Registration" to state.registration,
        "Country" to "${state.flagEmoji} ${state.countryISO}".trim().ifEmpty { "N/A" },
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        rows.forEach { (label, value) ->
            Row {
                Text(label, Modifier.width(120.dp), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(value, style = MaterialTheme.typography.bodyMedium)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Category", Modifier.width(120.dp), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Icon(category.icon, contentDescription = null)
            Text(" ${category.label} (${category.key})", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
private fun AutopilotPills(aircraft: EnrichedAircraft) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        if (aircraft.isAutoPilotEngaged) CompactStatusPill("AUTOPILOT", MaterialTheme.aviationColors.success)
        if (aircraft.isVerticalNavEnabled) CompactStatusPill("VNAV", MaterialTheme.aviationColors.warning)
        if (aircraft.isAltitudeHoldEnabled) CompactStatusPill("ALT", MaterialTheme.colorScheme.tertiary)
    }
}

/** Portrait tablet: the detail parts stacked in one scrolling side panel. */
@Composable
fun TabletAircraftDetailPanel(
    aircraft: EnrichedAircraft,
    photo: PhotoEntry?,
    modifier: Modifier = Modifier,
    unitInMetric: Boolean,
    onClearSelection: () -> Unit
) {
    Surface(modifier.width(360.dp).fillMaxHeight(), shadowElevation = 8.dp) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
            PanelHeader(aircraft, unitInMetric, onClearSelection, true, PaddingValues(start = 16.dp, top = 16.dp, end = 8.dp))
            PanelPhotoSection(photo)
            PanelSectionWithActions(title = "LIVE", actions = { AutopilotPills(aircraft) }) {
                PanelMetricsGrid(aircraft, unitInMetric, isSheet = false)
            }
            PanelSection("AIRCRAFT INFORMATION") { PanelSpecsSection(aircraft) }
        }
    }
}

/** Landscape tablet: header, then the live data and the aircraft information on two tabs. */
@Composable
fun TabletAircraftDetailPanelLandscape(
    aircraft: EnrichedAircraft,
    photo: PhotoEntry?,
    modifier: Modifier = Modifier,
    unitInMetric: Boolean,
    onClearSelection: () -> Unit
) {
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Surface(modifier.width(420.dp).fillMaxHeight(), shadowElevation = 8.dp) {
        Column {
            PanelHeader(aircraft, unitInMetric, onClearSelection, true, PaddingValues(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 8.dp))
            TabRow(selectedTabIndex = tab) {
                Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("LIVE") })
                Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("AIRCRAFT") })
            }
            Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
                if (tab == 0) {
                    PanelSectionWithActions(title = "LIVE", actions = { AutopilotPills(aircraft) }) {
                        PanelMetricsGrid(aircraft, unitInMetric, isSheet = false)
                    }
                } else {
                    PanelPhotoSection(photo)
                    PanelSection("AIRCRAFT INFORMATION") { PanelSpecsSection(aircraft) }
                }
            }
        }
    }
}
