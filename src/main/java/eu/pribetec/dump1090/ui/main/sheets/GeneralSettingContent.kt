/*
 * Body of the general settings sheet: metric units and flight trail switches and the list and map
 * stall timeouts in seconds. Controls write the view model flows at once; the caller saves the
 * view model when the sheet is dismissed.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.roundToInt

import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.STALL_TIMEOUT_MAX
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.STALL_TIMEOUT_MIN
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.STALL_TIMEOUT_STEP

/**
 * The view model's flows are handed straight to the rows. Each switch or slider writes its flow on
 * every change and reads it back through collectAsStateWithLifecycle, so what is shown is always
 * the flow's current value. The close button only runs onCloseRequest.
 */
@Composable
fun GeneralSettingContent(
    vm: BottomSheetGeneralSettingViewModel,
    onCloseRequest: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.general_setting_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = onCloseRequest, content = GeneralSettingContentSingletons.closeIcon)
        }
        // Both switches share SettingSwitch from the map sheet: the row toggles the flag, and the
        // Switch only displays it.
        SettingSwitch(R.string.map_unit_setting, vm.unitInMetric)
        SettingSwitch(R.string.show_flight_trail, vm.showFlightTrail)
        TimeoutSlider(R.string.list_stall_timeout, vm.listStallTimeoutSec)
        TimeoutSlider(R.string.map_stall_timeout, vm.mapStallTimeoutSec)
    }
}

/** Seconds from STALL_TIMEOUT_MIN to STALL_TIMEOUT_MAX in STALL_TIMEOUT_STEP steps. */
@Composable
private fun TimeoutSlider(label: Int, seconds: MutableStateFlow<Int>) {
    val value by seconds.collectAsStateWithLifecycle()
    // The current seconds are passed as the string's format argument, so each label resource is
    // filled with the live value as the slider moves.
    Text(stringResource(label, value), style = MaterialTheme.typography.labelLarge)
    // Slider's steps counts the stops between the two ends. For example, with a minimum of 10, a
    // maximum of 300 and a step of 10, (300 - 10) / 10 - 1 = 28 inner stops. Adding the two ends
    // gives 30 positions, 10 s apart.
    Slider(
        value = value.toFloat(),
        onValueChange = { seconds.value = it.roundToInt() },
        valueRange = STALL_TIMEOUT_MIN.toFloat()..STALL_TIMEOUT_MAX.toFloat(),
        steps = (STALL_TIMEOUT_MAX - STALL_TIMEOUT_MIN) / STALL_TIMEOUT_STEP - 1
    )
}
