/*
 * Bundles one legal entry's string resources, icon, raw resource id and route.
 */
package eu.pribetec.dump1090.ui.legal

import androidx.compose.ui.graphics.vector.ImageVector

data class LegalItem(
    val titleRes: Int,
    val subtitleRes: Int,
    val icon: ImageVector,
    val rawRes: Int,
    val route: String
)
