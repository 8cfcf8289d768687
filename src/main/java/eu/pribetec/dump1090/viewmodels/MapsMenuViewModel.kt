/*
 * Holds two observable boolean flags, both false at start, for menu expansion and location
 * readiness.
 */
package eu.pribetec.dump1090.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MapsMenuViewModel: ViewModel() {

    var is_menu_expanded = MutableStateFlow(false)
    var is_location_ready =  MutableStateFlow(false)

}
