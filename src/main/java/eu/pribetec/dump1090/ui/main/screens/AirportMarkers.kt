/*
 * Draws one marker per airport inside the map. A tap fills the airport sheet's view model with
 * that airport and asks the caller to open the airport sheet.
 */
package eu.pribetec.dump1090.ui.main.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberUpdatedMarkerState

import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel

@Composable
@GoogleMapComposable
fun AirportMarkers(
    points: List<AirportPoint>,
    icon: BitmapDescriptor?,
    vmAirport: BottomSheetAirportViewModel,
    onOpenSheet: (ModalSheet) -> Unit
) {
    for (airport in points) {
        key(airport.icao, airport.position) {
            Marker(
                state = rememberUpdatedMarkerState(position = airport.position),
                icon = icon,
                title = airport.name,
                onClick = {
                    vmAirport.Name.value = airport.name
                    vmAirport.ICAO.value = airport.icao
                    vmAirport.IATA.value = airport.iata
                    vmAirport.Website.value = airport.website
                    onOpenSheet(ModalSheet.Airport)
                    // Consumed, so the map shows no info window of its own.
                    true
                }
            )
        }
    }
}
