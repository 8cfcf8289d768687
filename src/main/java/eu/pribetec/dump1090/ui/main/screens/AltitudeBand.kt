/*
 * Four altitude bands, each carrying only a display label and no numeric thresholds.
 */
package eu.pribetec.dump1090.ui.main.screens

enum class AltitudeBand(val label: String) {
    GROUND("Ground"),
    LOW("Low <5k"),
    MID("Mid 5–25k"),
    HIGH("High >25k")
}
