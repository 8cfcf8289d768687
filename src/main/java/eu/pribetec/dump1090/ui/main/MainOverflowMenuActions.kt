/*
 * Groups seven no-argument overflow-menu callbacks into one value that can be passed as a unit.
 */
package eu.pribetec.dump1090.ui.main

data class MainOverflowMenuActions(
    val onExportFile: () -> Unit,
    val onClearResults: () -> Unit,
    val onBuyPremium: () -> Unit,
    val onRestorePurchase: () -> Unit,
    val onLegalInfo: () -> Unit,
    val onSettings: () -> Unit,
    val onAbout: () -> Unit,
)
