/*
 * Holds what the category lookup returns: a display label, an icon and a short code.
 */
package eu.pribetec.dump1090.tools

import androidx.compose.ui.graphics.vector.ImageVector

data class CategoryInfo(
    val label: String,
    val icon: ImageVector,
    val key: String,
)
