/*
 * Shows an image downloaded from a URL: a plain HttpURLConnection read decoded by BitmapFactory on
 * Dispatchers.IO. Nothing is drawn while it loads or when the download fails.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun UrlPhoto(url: String, contentDescription: String?, modifier: Modifier = Modifier) {
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                val conn = URL(url).openConnection() as HttpURLConnection
                try { conn.inputStream.use { BitmapFactory.decodeStream(it) }?.asImageBitmap() } finally { conn.disconnect() }
            }.getOrNull()
        }
    }
    bitmap?.let { Image(it, contentDescription, modifier, contentScale = ContentScale.Crop) }
}
