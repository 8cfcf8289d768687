/*
 * Squawk filter choices; each code is a hex literal whose digits match its label.
 */
package eu.pribetec.dump1090.ui.main.screens

enum class SquawkFilter(val code: Int, val label: String) {
    EMERGENCY_7700(0x7700, "7700"),
    RADIO_FAIL_7600(0x7600, "7600"),
    HIJACK_7500(0x7500, "7500"),
    VFR_7000(0x7000, "7000"),
}
