/*
 * Defines top-level composable lambdas for the filter and sort bottom sheet: a drag handle, a
 * clear-all label, check marks for chips, a static preview and an empty slot. Each is built once
 * and passed wherever that piece of UI is needed.
 */
package eu.pribetec.dump1090.ui.main.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.pribetec.dump1090.ui.main.screens.AltitudeBand
import eu.pribetec.dump1090.ui.main.screens.SortField
import eu.pribetec.dump1090.ui.main.screens.SquawkFilter

val filterSortDragHandleLambda: @Composable () -> Unit = @Composable {
    BottomSheetDefaults.DragHandle()
}

/**
 * The RowScope receiver means this can only be invoked inside a row-scoped slot, such as button
 * content.
 */
val filterSortClearAllLambda: @Composable RowScope.() -> Unit = @Composable {
    // Content description is null because the "Clear all" text beside it already names the action.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    // Adds a 4 dp gap between the icon and the label.
    Spacer(Modifier.size(4.dp))
    Text("Clear all", style = MaterialTheme.typography.labelLarge)
}

/**
 * Sized to FilterChipDefaults.IconSize so the check matches chip icon dimensions.
 */
val filterSortAltitudeCheckIconLambda: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null,
        modifier = Modifier.size(FilterChipDefaults.IconSize)
    )
}

/**
 * Draws the same check icon as filterSortAltitudeCheckIconLambda, held as a separate instance.
 */
val filterSortSquawkCheckIconLambda: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null,
        modifier = Modifier.size(FilterChipDefaults.IconSize)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
val filterSortPreviewLambda: @Composable () -> Unit = @Composable {
    // Sample state: the LOW altitude band, the RADIO_FAIL_7600 squawk filter and distance sorting,
    // descending; every callback is a no-op, so interaction changes nothing.
    val altBands = setOf(AltitudeBand.LOW)
    val squawks = setOf(SquawkFilter.RADIO_FAIL_7600)
    val sort = SortField.DISTANCE
    FilterSortBottomSheetContent(
        selectedAltBands = altBands,
        selectedSquawks = squawks,
        sortField = sort,
        descending = true,
        onAltBandToggle = { },
        onSquawkToggle = { },
        onSortSelect = { },
        onClearAll = { },
        onDismiss = { }
    )
}

/**
 * Composes nothing when invoked.
 */
val filterSortEmptyLambda: @Composable () -> Unit = @Composable {
}
