/*
 * Only one dialog is chosen at a time, as a single value of this sealed hierarchy: objects need no
 * data, while data classes carry the strings and flags their dialog renders.
 */
package eu.pribetec.dump1090.ui.main

/**
 * Models the current dialog to be shown on the Main screen.
 */
sealed class MainDialogState {
    object None : MainDialogState()
    object DriverNotInstalled : MainDialogState()
    object Disclaimer : MainDialogState()

    data class About(
        val versionName: String,
        val isPurchased: Boolean,
        val remainingMessages: Int,
        val batteryOk: Boolean
    ) : MainDialogState()

    data class UnifiedRationale(
        val message: String
    ) : MainDialogState()

    data class PermissionSettings(
        val message: String
    ) : MainDialogState()

    /**
     * formattedPrice is nullable, so whatever renders this dialog must handle an absent price.
     */
    data class PremiumInfo(
        val formattedPrice: String?
    ) : MainDialogState()

    data class LimitedVersion(
        val formattedPrice: String?
    ) : MainDialogState()

    data class RtlError(
        val title: String,
        val message: String
    ) : MainDialogState()

    data class BatteryOptimization(
        val batteryOk: Boolean
    ) : MainDialogState()
}
