/*
 * Body of the map settings sheet: brightness slider, map style choice and the airport, range
 * circle and statistics switches. Every control writes its view model flow at once, so the map
 * follows while the sheet is open; the caller saves the view model when the sheet is dismissed.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel

/**
 * Brightness and style are collected once for the whole sheet, while each switch row collects its
 * own flag inside SettingSwitch. The style value picks which preview is highlighted, and a tap on
 * a preview goes through vm.setMapStyleType instead of writing the flow.
 */
@Composable
fun MapSettingContent(
    vm: BottomSheetMapSettingViewModel,
    onClose: () -> Unit
) {
    val brightness by vm.brigthness.collectAsStateWithLifecycle()
    val style by vm.map_type_style.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.map_setting_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = onClose) {
                Icon(painterResource(R.drawable.ic_close_circle), stringResource(R.string.closebutton))
            }
        }

        // 100 leaves the map undimmed, 0 dims it fully.
        Text(stringResource(R.string.brightness), style = MaterialTheme.typography.labelLarge)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(R.drawable.ic_brightness_dark), stringResource(R.string.iconbrigthness), Modifier.size(24.dp))
            // The value is stored as the slider gives it, with no steps and no rounding, so
            // brightness can be any float from 0 to 100.
            Slider(
                value = brightness,
                onValueChange = { vm.brigthness.value = it },
                valueRange = 0f..100f,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp)
            )
            // The dark icon sits at the low end and the bright icon at the high end, showing which
            // way dims the map; both share one content description.
            Icon(painterResource(R.drawable.ic_brightness_bright), stringResource(R.string.iconbrigthness), Modifier.size(24.dp))
        }

        Text(stringResource(R.string.title_slect_map_style), style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.padding(vertical = 8.dp)) {
            // The two choices write style values 1 and 2. Any other style value leaves neither
            // preview highlighted.
            MapStyleChoice(R.mipmap.ic_map_style_design_square, R.string.map_setting_maptypeDesign, style == 1) { vm.setMapStyleType(1) }
            MapStyleChoice(R.mipmap.ic_map_style_def_square, R.string.map_setting_maptypeClassic, style == 2) { vm.setMapStyleType(2) }
        }

        SettingSwitch(R.string.airport_labels, vm.showAirports)
        SettingSwitch(R.string.show_range_circle, vm.showRangeCirlce)
        SettingSwitch(R.string.map_statistic_setting, vm.showStatistic)
    }
}

@Composable
private fun MapStyleChoice(image: Int, label: Int, selected: Boolean, onClick: () -> Unit) {
    // selectable makes the whole column, image and label, one tap target. Role.RadioButton lets
    // accessibility announce it as a radio button with its selected state.
    Column(
        modifier = Modifier.selectable(selected = selected, onClick = onClick, role = Role.RadioButton),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The highlighted border marks the style in use.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(64.dp)
                .paint(painterResource(if (selected) R.drawable.border_highligth else R.drawable.border_gray), contentScale = ContentScale.FillBounds)
                .padding(3.dp)
        )
        Text(stringResource(label), style = MaterialTheme.typography.bodySmall)
    }
}

/** A labelled switch row bound to one flag; the whole row toggles it. */
@Composable
internal fun SettingSwitch(label: Int, flag: MutableStateFlow<Boolean>) {
    val checked by flag.collectAsStateWithLifecycle()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = { flag.value = it })
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(label), modifier = Modifier.weight(1f))
        // A null onCheckedChange makes the Switch display-only. It is not a tap target of its own,
        // so the row's toggleable is the only place the tap is handled.
        Switch(checked = checked, onCheckedChange = null)
    }
}
