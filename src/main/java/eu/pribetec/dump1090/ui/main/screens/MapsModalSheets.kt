/*
 * Shows at most one modal bottom sheet: map settings, general settings or airport content, each
 * with its own view model, picked by the caller's active sheet value. Nothing here holds state. A
 * sheet stays up until the caller passes another value, so each dismiss callback must change it.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import eu.pribetec.dump1090.ui.main.sheets.AirportContent
import eu.pribetec.dump1090.ui.main.sheets.GeneralSettingContent
import eu.pribetec.dump1090.ui.main.sheets.MapSettingContent
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel

/**
 * Any other active sheet value draws nothing, and since each check names a different value, only
 * one sheet can match.
 */
@Composable
fun MapsModalSheets(
    activeSheet: ModalSheet,
    vmMapsSettings: BottomSheetMapSettingViewModel,
    vmGeneralSettings: BottomSheetGeneralSettingViewModel,
    vmAirport: BottomSheetAirportViewModel,
    onDismissMapSettings: () -> Unit,
    onDismissGeneralSettings: () -> Unit,
    onDismissAirport: () -> Unit,
) {
    if (activeSheet == ModalSheet.MapSetting) {
        // The same dismiss callback serves the sheet's own dismiss request and the content, so
        // closing from inside and swiping away end alike.
        ModalBottomSheet(
            onDismissRequest = onDismissMapSettings,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            // With the sheet's insets zeroed, this padding keeps content above the navigation bar
            // while the sheet surface reaches behind it.
            Box(modifier = Modifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
                MapSettingContent(vmMapsSettings, onDismissMapSettings)
            }
        }
    }

    if (activeSheet == ModalSheet.GeneralSetting) {
        ModalBottomSheet(
            onDismissRequest = onDismissGeneralSettings,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            Box(modifier = Modifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
                GeneralSettingContent(vmGeneralSettings, onDismissGeneralSettings)
            }
        }
    }

    if (activeSheet == ModalSheet.Airport) {
        ModalBottomSheet(
            onDismissRequest = onDismissAirport,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            Box(modifier = Modifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
                AirportContent(vmAirport, onDismissAirport)
            }
        }
    }
}
