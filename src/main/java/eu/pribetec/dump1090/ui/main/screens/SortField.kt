/*
 * Sort keys for the aircraft list, each carrying its display label.
 */
package eu.pribetec.dump1090.ui.main.screens

enum class SortField(val label: String) {
    DISTANCE("Distance"),
    ALTITUDE("Altitude"),
    SPEED("Speed"),
    CALLSIGN("Callsign"),
}
