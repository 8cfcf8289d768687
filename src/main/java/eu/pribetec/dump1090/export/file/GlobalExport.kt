/*
 * Where the CSV export goes: the folder Download/Dump1090 of shared storage, the one ExportFileWorker
 * writes to (through MediaStore from Android 10 on) and the overflow "Export File" action opens.
 */
package eu.pribetec.dump1090.export.file

import android.content.Context
import android.os.Environment
import java.io.File

object GlobalExport {

    fun createDirectoryProvider(context: Context) = DirectoryProvider()

    class DirectoryProvider {
        fun exportDirectoryInternalEBC(): String =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Dump1090").absolutePath
    }
}
