/*
 * Content of the aircraft list's filter and sort sheet: chips for the altitude bands and the
 * squawk codes (several may be on), chips for the sort field (tapping the chosen one again turns
 * the direction, shown by its arrow), "Clear all" for the filters and "Done" to close.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.ui.main.screens.AltitudeBand
import eu.pribetec.dump1090.ui.main.screens.SortField
import eu.pribetec.dump1090.ui.main.screens.SquawkFilter

/**
 * The composable keeps no state: each chip's look comes from the sets, sortField and descending
 * passed in, and each tap only calls back. Nothing changes on screen until the caller updates
 * those arguments, so toggling, clearing and flipping the direction all happen in the caller's
 * handlers.
 */
@Composable
fun FilterSortBottomSheetContent(
    selectedAltBands: Set<AltitudeBand>,
    selectedSquawks: Set<SquawkFilter>,
    sortField: SortField,
    descending: Boolean,
    onAltBandToggle: (AltitudeBand) -> Unit,
    onSquawkToggle: (SquawkFilter) -> Unit,
    onSortSelect: (SortField) -> Unit,
    onClearAll: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title takes all the row's spare width, which pushes the clear button to the
            // right end.
            Text("Filter & sort", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            TextButton(onClick = onClearAll, content = filterSortClearAllLambda)
        }
        Text("Altitude", style = MaterialTheme.typography.labelLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one chip per AltitudeBand entry, in declaration order, so a new entry gets
            // a chip with no change here. A chip is on when its band is in the passed set, so any
            // number of bands can show as selected together.
            AltitudeBand.entries.forEach { band ->
                val on = band in selectedAltBands
                FilterChip(
                    selected = on,
                    onClick = { onAltBandToggle(band) },
                    label = { Text(band.label) },
                    leadingIcon = if (on) filterSortAltitudeCheckIconLambda else null,
                )
            }
        }
        Text("Squawk", style = MaterialTheme.typography.labelLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // This row works the same way as the altitude row, with SquawkFilter entries and
            // membership in selectedSquawks.
            SquawkFilter.entries.forEach { sq ->
                val on = sq in selectedSquawks
                FilterChip(
                    selected = on,
                    onClick = { onSquawkToggle(sq) },
                    label = { Text(sq.label) },
                    leadingIcon = if (on) filterSortSquawkCheckIconLambda else null,
                )
            }
        }
        Text("Sort by", style = MaterialTheme.typography.labelLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // At most one sort chip is selected, the one equal to sortField, and only that chip
            // gets the trailing arrow.
            SortField.entries.forEach { field ->
                val on = field == sortField
                FilterChip(
                    selected = on,
                    onClick = { onSortSelect(field) },
                    label = { Text(field.label) },
                    trailingIcon = if (!on) null else {
                        {
                            // When descending is true the arrow points down and is described as
                            // "descending"; otherwise it points up and is described as
                            // "ascending". Accessibility services read that description.
                            Icon(
                                if (descending) Icons.Filled.ArrowDownward else Icons.Filled.ArrowUpward,
                                contentDescription = if (descending) "descending" else "ascending",
                                modifier = Modifier.size(FilterChipDefaults.IconSize),
                            )
                        }
                    },
                )
            }
        }
        Spacer(Modifier.size(8.dp))
        // Done only calls onDismiss, so closing the sheet is up to the caller; Alignment.End puts
        // the button at the column's right edge.
        Button(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text("Done") }
    }
}
