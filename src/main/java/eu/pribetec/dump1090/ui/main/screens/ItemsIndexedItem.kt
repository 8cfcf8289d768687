/*
 * Holds the aircraft list, display settings and callbacks, and renders one grid cell per index by
 * passing them as they are to the card composable.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import eu.pribetec.dump1090.models.EnrichedAircraft

/**
 * Conteudo de cada item da grid: desenha o `AircraftCard` do indice com animacao padrao.
 */
class ItemsIndexedItem(
    private val items: List<EnrichedAircraft>,
    private val useMetric: Boolean,
    private val photoCache: Map<String, String?>,
    private val onRequestPhoto: (String) -> Unit,
    private val onShowOnMap: (EnrichedAircraft) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val aircraft = items[index]
        AircraftCard(
            aircraft = aircraft,
            useMetric = useMetric,
            photoCache = photoCache,
            onRequestPhoto = onRequestPhoto,
            onShowOnMap = onShowOnMap,
            modifier = with(scope) {
                // animateItem can only be called on the item scope, so it sits inside with(scope).
                Modifier.animateItem()
            },
        )
    }
}
