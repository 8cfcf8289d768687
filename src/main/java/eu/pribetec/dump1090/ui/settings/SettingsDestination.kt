/*
 * Declaration order sets the ordinal values, starting with HOME at 0.
 */
package eu.pribetec.dump1090.ui.settings

// Enum representing all possible destinations/views within the Settings module.
internal enum class SettingsDestination {
    HOME,
    DEVICE,
    DONGLE,
    EXPORT
}
