/*
 * Turns a one-byte aircraft category code into a display label, an icon and a short key. The high
 * nibble picks a set from A to D and the low nibble picks the entry within that set. Each set has
 * its own mapper with a fallback for entries it does not list. A null code, or a set outside A to
 * D, yields one shared Unknown entry.
 */
package eu.pribetec.dump1090.tools

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AirplanemodeActive
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.Flight
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material.icons.filled.PrecisionManufacturing
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material.icons.filled.RocketLaunch

object AircraftCategoryHelper {

    fun getCategoryInfo(category: Int?): CategoryInfo {
        if (category == null) return UNKNOWN

        // Only bits 4 to 7 are used and anything above bit 7 is ignored, so 0xA3 gives set 0xA and
        // 0x1A3 gives the same set.
        val set = (category shr 4) and 0xF
        // The low nibble, from 0 to 15; for 0xA3 it is 3, so mapSetA returns the Large entry keyed
        // "A3".
        val key = category and 0xF

        return when (set) {
            0xA -> mapSetA(key)
            0xB -> mapSetB(key)
            0xC -> mapSetC(key)
            0xD -> mapSetD(key)
            else -> UNKNOWN
        }
    }

    /**
     * Keys outside 1 to 7 all fall back to the generic entry keyed "A0", so 0xA9 and 0xA0 look the
     * same.
     */
    private fun mapSetA(key: Int) = when (key) {
        0x1 -> CategoryInfo("Light (<15.5k lbs)", Icons.Default.Flight, "A1")
        0x2 -> CategoryInfo("Small (15.5k-75k lbs)", Icons.Default.Flight, "A2")
        0x3 -> CategoryInfo("Large (75k-300k lbs)", Icons.Default.Flight, "A3")
        0x4 -> CategoryInfo("High Vortex Large", Icons.Default.Flight, "A4")
        0x5 -> CategoryInfo("Heavy (>300k lbs)", Icons.Default.Flight, "A5")
        0x6 -> CategoryInfo("High Performance", Icons.Default.Flight, "A6")
        0x7 -> CategoryInfo("Rotorcraft", Icons.Default.AirplanemodeActive, "A7")
        else -> CategoryInfo("Aircraft", Icons.Default.AirplanemodeActive, "A0")
    }

    /**
     * Unlisted keys, including 0 and 5, keep their own decimal number in the fallback key: 0xB5
     * gives "B5" and 0xBA gives "B10", both labelled Non-powered.
     */
    private fun mapSetB(key: Int) = when (key) {
        0x1 -> CategoryInfo("Glider / Sailplane", Icons.Default.Flight, "B1")
        0x2 -> CategoryInfo("Lighter-than-air", Icons.Default.Flight, "B2")
        0x3 -> CategoryInfo("Parachutist", Icons.Default.AirplanemodeActive, "B3")
        0x4 -> CategoryInfo("Ultralight", Icons.Default.Flight, "B4")
        0x6 -> CategoryInfo("UAV / Drone", Icons.Default.PrecisionManufacturing, "B6")
        0x7 -> CategoryInfo("Space / Trans-atmospheric", Icons.Default.RocketLaunch, "B7")
        else -> CategoryInfo("Non-powered", Icons.Default.QuestionMark, "B$key")
    }

    /**
     * Keys 1 to 5 have their own entries, and every other key becomes Surface Vehicle with its
     * number in the key, so 0xC7 gives "C7".
     */
    private fun mapSetC(key: Int) = when (key) {
        0x1 -> CategoryInfo("Emergency Vehicle", Icons.Default.HealthAndSafety, "C1")
        0x2 -> CategoryInfo("Service Vehicle", Icons.Default.DirectionsBus, "C2")
        0x3 -> CategoryInfo("Point Obstacle", Icons.Default.QuestionMark, "C3")
        0x4 -> CategoryInfo("Cluster Obstacle", Icons.Default.QuestionMark, "C4")
        0x5 -> CategoryInfo("Line Obstacle", Icons.Default.QuestionMark, "C5")
        else -> CategoryInfo("Surface Vehicle", Icons.Default.DirectionsBus, "C${key}")
    }

    /**
     * Every key in set D maps to Reserved, with the key written in decimal, so 0xDC gives "D12".
     */
    private fun mapSetD(key: Int) =
        CategoryInfo("Reserved", Icons.Default.QuestionMark, "D$key")

    /**
     * The one shared instance returned for null codes and for sets other than A to D.
     */
    private val UNKNOWN = CategoryInfo(
        label = "Unknown",
        icon = Icons.Default.QuestionMark,
        key = "??"
    )
}
