/*
 * Holds the name, type, IATA, ICAO and website text for one airport as five MutableStateFlow
 * strings that start empty; callers assign each .value directly and collectors see every change,
 * and nothing here loads or persists them.
 */
package eu.pribetec.dump1090.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/*
** Name: BottomSheetAirportViewModel
** Desc: hold data of the active airport
**			- general info, about the airport (name,code,type und website)
**
*/

class BottomSheetAirportViewModel: ViewModel() {

    // all props. with default values to empty string, "" 
    var Name = MutableStateFlow("")
    var Type = MutableStateFlow("")
    var IATA = MutableStateFlow("")
    var ICAO = MutableStateFlow("")
    var Website = MutableStateFlow("")

} // end class BottomSheetAirportViewModel
