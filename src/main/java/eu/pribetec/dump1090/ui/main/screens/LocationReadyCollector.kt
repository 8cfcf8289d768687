/*
 * Flow collector that copies each emitted Boolean into the maps view model's location-ready flag.
 */
package eu.pribetec.dump1090.ui.main.screens

import eu.pribetec.dump1090.viewmodels.MapsMenuViewModel

import kotlinx.coroutines.flow.FlowCollector

private class LocationReadyCollector(
    private val vmMapsMenu: MapsMenuViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Every emission overwrites the flag, so it always holds the latest value from the flow.
        vmMapsMenu.is_location_ready.value = value
    }
}
