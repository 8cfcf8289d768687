/*
 * Renders the app's settings as a small in-screen navigator that reads and writes the default
 * SharedPreferences directly. SettingsScreen holds the current destination, draws a shared top bar
 * and swaps between a home list and three sub-screens, passing each one the same preferences
 * instance. Each sub-screen is a scrolling column of generic rows (switch, text-entry dialog,
 * single-choice list dialog) bound to a preference key and a default. Every row seeds its Compose
 * state from the preferences once and writes back with apply() the moment a change is committed,
 * so there is no separate save step. Rows only affect each other through an onChanged callback, as
 * the device screen does for its location fields.
 */
package eu.pribetec.dump1090.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceManager
import eu.pribetec.dump1090.R

@Composable
fun SettingsScreen(onClose: () -> Unit) {
    // rememberSaveable keeps the open sub-screen across configuration changes such as rotation,
    // where plain remember would reset to HOME.
    var destination by rememberSaveable { mutableStateOf(SettingsDestination.HOME) }
    // System back is intercepted only inside a sub-screen and returns to HOME; on HOME the handler
    // is disabled, so back falls through to whatever handles it outside this composable rather
    // than calling onClose.
    BackHandler(enabled = destination != SettingsDestination.HOME) { destination = SettingsDestination.HOME }

    // The title follows the destination, so each sub-screen reuses the header string of its entry
    // on the home list.
    val title = when (destination) {
        SettingsDestination.HOME -> stringResource(R.string.title_activity_settings)
        SettingsDestination.DEVICE -> stringResource(R.string.android_device_setting)
        SettingsDestination.DONGLE -> stringResource(R.string.dongle_header)
        SettingsDestination.EXPORT -> stringResource(R.string.export_header)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = {
                        if (destination == SettingsDestination.HOME) onClose() else destination = SettingsDestination.HOME
                    }) {
                        Icon(painterResource(R.drawable.ic_baseline_arrow_back_24), contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                )
            )
        }
    ) { innerPadding ->
        val context = LocalContext.current
        // Looked up once and kept for as long as the Scaffold content stays composed; every
        // sub-screen receives this same instance.
        val prefs = remember { PreferenceManager.getDefaultSharedPreferences(context) }
        // Switching destination removes the previous sub-screen from composition, so its
        // remembered row state is dropped and rebuilt from the preferences on the next visit.
        when (destination) {
            SettingsDestination.HOME -> SettingsHomeScreen(innerPadding) { destination = it }
            SettingsDestination.DEVICE -> DeviceSettingsScreen(prefs, innerPadding)
            SettingsDestination.DONGLE -> DongleSettingsScreen(prefs, innerPadding)
            SettingsDestination.EXPORT -> ExportSettingsScreen(prefs, innerPadding)
        }
    }
}

@Composable
private fun SettingsHomeScreen(paddingValues: PaddingValues, onNavigate: (SettingsDestination) -> Unit) {
    // The Scaffold padding is applied before scrolling so the first row is not hidden under the
    // top bar.
    Column(Modifier.padding(paddingValues).fillMaxSize().verticalScroll(rememberScrollState())) {
        PreferenceItem(
            title = stringResource(R.string.android_device_setting),
            icon = painterResource(R.drawable.ic_tablet_android),
            onClick = { onNavigate(SettingsDestination.DEVICE) }
        )
        HorizontalDivider()
        PreferenceItem(
            title = stringResource(R.string.dongle_header),
            icon = painterResource(R.drawable.ic_baseline_usb_24),
            onClick = { onNavigate(SettingsDestination.DONGLE) }
        )
        HorizontalDivider()
        PreferenceItem(
            title = stringResource(R.string.export_header),
            icon = painterResource(R.drawable.ic_internet),
            onClick = { onNavigate(SettingsDestination.EXPORT) }
        )
        HorizontalDivider()
    }
}

@Composable
private fun DeviceSettingsScreen(prefs: android.content.SharedPreferences, paddingValues: PaddingValues) {
    // The mock location fields are only editable while the override switch is on
    var overrideLocation by remember { mutableStateOf(prefs.getBoolean("override_device_location", false)) }
    // lat and lon below are enabled from overrideLocation, which starts from the stored switch
    // value and then follows it through onChanged.
    Column(Modifier.padding(paddingValues).fillMaxSize().verticalScroll(rememberScrollState())) {
        SwitchPreferenceItem("keep_screen_on", true, stringResource(R.string.prefs_keep_screen_on_title), stringResource(R.string.prefs_keep_screen_on_summary), prefs)
        HorizontalDivider()
        PreferenceCategoryHeader(stringResource(R.string.pred_device_cat_fakelocation))
        SwitchPreferenceItem(
            key = "override_device_location",
            defaultValue = false,
            title = stringResource(R.string.prefs_overide_device_location_title),
            summary = stringResource(R.string.prefs_overide_device_location_summary),
            prefs = prefs,
            onChanged = { overrideLocation = it }
        )
        HorizontalDivider()
        // Latitude and longitude are kept as strings under their keys, defaulting to "0"; the
        // decimal keyboard only affects input, and no validate function is passed.
        EditTextPreferenceItem("mock_device_location_lat", "0", stringResource(R.string.pref_override_device_location_lat), stringResource(R.string.pref_description_override_device_location_lat), prefs, enabled = overrideLocation, keyboardType = KeyboardType.Decimal)
        HorizontalDivider()
        EditTextPreferenceItem("mock_device_location_lon", "0", stringResource(R.string.pref_override_device_location_lon), stringResource(R.string.pref_description_override_device_location_lon), prefs, enabled = overrideLocation, keyboardType = KeyboardType.Decimal)
        HorizontalDivider()
    }
}

@Composable
private fun DongleSettingsScreen(prefs: android.content.SharedPreferences, paddingValues: PaddingValues) {
    // The context is captured here because the validate lambda runs outside composition and cannot
    // call stringResource.
    val context = LocalContext.current
    // Titles and values are paired by index, which is how ListPreferenceItem maps a stored value
    // back to its label.
    val gainTitles = stringArrayResource(R.array.pref_list_gain_titels)
    val gainValues = stringArrayResource(R.array.pref_list_gain_values)
    Column(Modifier.padding(paddingValues).fillMaxSize().verticalScroll(rememberScrollState())) {
        EditTextPreferenceItem(
            key = "ppm",
            defaultValue = "0",
            title = stringResource(R.string.pref_title_rtlsdr_ppm),
            summaryHint = stringResource(R.string.pref_description_rtlsdr_ppm),
            prefs = prefs,
            keyboardType = KeyboardType.Number,
            // Accepts whole numbers between -300 and 300
            validate = { value -> if (value.toIntOrNull()?.let { it in -300..300 } == true) null else context.getString(R.string.pref_validate_wrong_ppm) }
        )
        HorizontalDivider()
        // The default is stored as a string like every other value from ListPreferenceItem.
        ListPreferenceItem(
            key = "gain",
            defaultValue = "-100",
            title = stringResource(R.string.pref_title_rtlsdr_gain),
            entries = gainTitles,
            entryValues = gainValues,
            prefs = prefs
        )
        HorizontalDivider()
        SwitchPreferenceItem(
            key = "biast",
            defaultValue = false,
            title = stringResource(R.string.pref_title_rtlsdr_biast),
            summary = stringResource(R.string.pref_description_rtlsdr_biast),
            prefs = prefs
        )
        HorizontalDivider()
    }
}

@Composable
private fun ExportSettingsScreen(prefs: android.content.SharedPreferences, paddingValues: PaddingValues) {
    val formatTitles = stringArrayResource(R.array.tcpclient_entries)
    val formatValues = stringArrayResource(R.array.tcpclient_values)
    Column(Modifier.padding(paddingValues).fillMaxSize().verticalScroll(rememberScrollState())) {
        PreferenceCategoryHeader(stringResource(R.string.perf_export_header_tcpserver))
        SwitchPreferenceItem("export_beast", false, stringResource(R.string.prefs_beast_format_title), stringResource(R.string.prefs_beast_format_summary), prefs)
        HorizontalDivider()
        SwitchPreferenceItem("export_avr", false, stringResource(R.string.prefs_avr_format_title), stringResource(R.string.prefs_avr_format_summary), prefs)
        HorizontalDivider()
        SwitchPreferenceItem("export_baseStation", false, stringResource(R.string.prefs_basestation_format_title), stringResource(R.string.prefs_basestation_format_summary), prefs)
        HorizontalDivider()
        PreferenceCategoryHeader(stringResource(R.string.perf_export_header_tcpclient))
        SwitchPreferenceItem("export_client", false, stringResource(R.string.prefs_active_format_title), stringResource(R.string.prefs_active_format_summary), prefs)
        HorizontalDivider()
        // Host and port are both free text; the port is saved as a string even though a numeric
        // keyboard is requested.
        EditTextPreferenceItem("export_Client_hostname", "www.yourfeederservice.com", stringResource(R.string.prefs_avr_client_host_format_title), stringResource(R.string.prefs_avr_client_host_format_summary), prefs, keyboardType = KeyboardType.Uri)
        HorizontalDivider()
        EditTextPreferenceItem("export_Client_port", "5001", stringResource(R.string.prefs_avr_client_port_format_title), stringResource(R.string.prefs_avr_client_port_format_summary), prefs, keyboardType = KeyboardType.Number)
        HorizontalDivider()
        ListPreferenceItem("export_client_format", "1", stringResource(R.string.export_client_format), formatTitles, formatValues, prefs)
        HorizontalDivider()
        PreferenceCategoryHeader(stringResource(R.string.perf_export_header_file))
        SwitchPreferenceItem("export_baseStationFile", false, stringResource(R.string.prefs_fileexport_format_title), stringResource(R.string.prefs_fileexport_format_summary), prefs)
        HorizontalDivider()
        // This is the only export switch that defaults to on.
        SwitchPreferenceItem("export_baseStationFile_ReduceData", true, stringResource(R.string.prefs_fileexport_reducedata_title), stringResource(R.string.prefs_fileexport_reducedata_summary), prefs)
        HorizontalDivider()
    }
}

@Composable
private fun PreferenceCategoryHeader(title: String) {
    // Section headers are plain text and not clickable; they only group the rows that follow.
    Text(
        text = title,
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
    )
}

@Composable
private fun PreferenceItem(
    title: String,
    summary: String? = null,
    icon: Painter? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Disabled items are drawn with reduced opacity
    val alpha = if (enabled) 1f else 0.38f
    // When summary or icon is null, the matching ListItem slot receives null and is left out
    // instead of drawn empty.
    ListItem(
        headlineContent = { Text(title, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha)) },
        supportingContent = summary?.let { { Text(it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha)) } },
        leadingContent = icon?.let { { Icon(it, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha)) } },
        modifier = Modifier.clickable(enabled = enabled, onClick = onClick)
    )
}

@Composable
private fun SwitchPreferenceItem(
    key: String,
    defaultValue: Boolean,
    title: String,
    summary: String? = null,
    prefs: android.content.SharedPreferences,
    enabled: Boolean = true,
    onChanged: ((Boolean) -> Unit)? = null
) {
    // Read from the preferences only on first composition; later writes to the same key elsewhere
    // are not picked up while this row stays composed.
    var checked by remember { mutableStateOf(prefs.getBoolean(key, defaultValue)) }
    val alpha = if (enabled) 1f else 0.38f
    ListItem(
        headlineContent = { Text(title, color = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha)) },
        supportingContent = summary?.let { { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha)) } },
        trailingContent = { Switch(checked = checked, onCheckedChange = null, enabled = enabled) },
        modifier = Modifier.clickable(enabled = enabled) {
            // State flips first, so the value saved and the value passed to onChanged are both the
            // new one.
            checked = !checked
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putBoolean(key, checked).apply()
            onChanged?.invoke(checked)
        }
    )
}

@Composable
private fun EditTextPreferenceItem(
    key: String,
    defaultValue: String,
    title: String,
    summaryHint: String,
    prefs: android.content.SharedPreferences,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    validate: ((String) -> String?)? = null
) {
    // The elvis fallback keeps value non-null so it can back a String state and the summary text.
    var value by remember { mutableStateOf(prefs.getString(key, defaultValue) ?: defaultValue) }
    var showDialog by remember { mutableStateOf(false) }
    // editValue is a separate buffer so Cancel or dismissing the dialog leaves the stored value
    // and summary untouched.
    var editValue by remember { mutableStateOf(value) }
    var error by remember { mutableStateOf<String?>(null) }
    // The stored value is shown above the hint text
    val summary = if (value.isNotBlank()) "$value\n$summaryHint" else summaryHint
    // Each opening resets the buffer to the saved value and clears any error left from an
    // abandoned edit.
    PreferenceItem(title, summary, enabled = enabled) { editValue = value; error = null; showDialog = true }
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            title = { Text(title) },
            text = {
                Column {
                    OutlinedTextField(
                        value = editValue,
                        onValueChange = { editValue = it; error = validate?.invoke(it) },
                        isError = error != null,
                        supportingText = error?.let { { Text(it) } },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    val validationError = validate?.invoke(editValue)
                    if (validationError == null) {
                        // Only a value that passed validation reaches the state and the
                        // preferences, and the dialog closes only then.
                        value = editValue
                        prefs.edit().putString(key, value).apply()
                        showDialog = false
                    } else {
                        // On failure the dialog stays open with the message under the field, and
                        // nothing is written.
                        error = validationError
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { showDialog = false }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}

@Composable
private fun ListPreferenceItem(
    key: String,
    defaultValue: String,
    title: String,
    entries: Array<String>,
    entryValues: Array<String>,
    prefs: android.content.SharedPreferences,
    enabled: Boolean = true
) {
    // As with the other rows, the initial value comes from the preferences once per composition of
    // this row.
    var value by remember { mutableStateOf(prefs.getString(key, defaultValue) ?: defaultValue) }
    var showDialog by remember { mutableStateOf(false) }
    // Show the entry title for the stored value, or the raw value if it is not in the list
    val summary = entries.getOrNull(entryValues.indexOf(value)) ?: value
    PreferenceItem(title, summary, enabled = enabled) { showDialog = true }
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            title = { Text(title) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // Rows are built from entries, so an entries array longer than entryValues
                    // still produces rows for the extra titles.
                    entries.forEachIndexed { index, entry ->
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                // A row without a matching entry value stores defaultValue instead
                                // of failing on the index.
                                value = entryValues.getOrElse(index) { defaultValue }
                                prefs.edit().putString(key, value).apply()
                                showDialog = false
                            }.padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The radio button is display-only; the row's clickable handles
                            // selection, and a row with no matching value is never selected.
                            RadioButton(selected = value == entryValues.getOrNull(index), onClick = null)
                            Spacer(Modifier.width(8.dp))
                            Text(entry, style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showDialog = false }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}
