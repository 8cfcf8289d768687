/*
 * Puts an aircraft's ICAO code on the clipboard; because the function suspends, it must run inside
 * a coroutine.
 */
package eu.pribetec.dump1090.ui.main.sheets

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import eu.pribetec.dump1090.models.EnrichedAircraft

/**
 * Copies the aircraft's ICAO identifier, upper-cased, to the clipboard under the label "ICAO".
 */
suspend fun copyIcaoToClipboard(
    clipboard: Clipboard,
    aircraft: EnrichedAircraft
) {
    val data = ClipData.newPlainText("ICAO", aircraft.icao.uppercase())
    // ClipEntry wraps the platform ClipData so the Compose Clipboard API can accept it.
    clipboard.setClipEntry(ClipEntry(data))
}
