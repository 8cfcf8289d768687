/*
 * Drains ExportFileMessageQueue on a background thread, turns each message into CSV bytes and
 * appends them to a file under Downloads/Dump1090. Android 10 and newer go through MediaStore;
 * older versions use direct file access. start() stops any earlier thread, empties the queue and
 * launches ExportThread, while stop() interrupts that thread and waits briefly for it. Before
 * every append the thread reads the current file size and switches to a timestamped file name once
 * the 5 MB limit would be passed. The active file name lives only inside the thread, so every
 * start begins again with the date-only name.
 */
package eu.pribetec.dump1090.export.file

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.dump1090.ModeSMessage
import eu.pribetec.dump1090.export.ExportFormatHelper
import eu.pribetec.dump1090.export.ExportMessage
import eu.pribetec.dump1090.tools.LoggerEbc
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * CSV-Export Worker mit Datei-Zugriff + Größen-Limit + Datum in Dateinamen
 */
class ExportFileWorker(private val context: Context) {

    /**
     * Converts a message's modeSMessage and aircraft into the bytes that are appended to the file.
     */
    private val helper = ExportFormatHelper()
    private val exportFormatNameStr = "ExportFileWorker"

    /**
     * Sole reference to the running thread; start replaces it and stop sets it back to null.
     */
    private var exportThread: ExportThread? = null

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. Example: a file at 5,242,800 bytes plus a 100-byte line
     * gives 5,242,900, which is over the limit, so that line goes to a new file.
     */
    private val MAX_FILE_SIZE = 5 * 1024 * 1024L  // 5MB
    private val EXPORT_SUB_DIR = "Dump1090"

    // Datum für Dateinamen: yyyy-MM-dd
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // Datum und Zeit für Rotation: yyyy-MM-dd_HHmmss
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault())

    /**
     * Drops all pending messages; start calls this so entries left from an earlier run are not
     * exported.
     */
    fun clearExportMessageQueue() {

        ExportFileMessageQueue.clear()
    }

    /**
     * Startet den Export-Thread
     */
    fun start() {

        LoggerEbc.i("$exportFormatNameStr start")

        // Stopping first keeps a second tracked thread from draining the same queue alongside the
        // old one.
        stop()

        try {

            clearExportMessageQueue()

            // apply sets the thread name before start() so the name is already in place when run
            // begins.
            exportThread = ExportThread().apply {
                name = "$exportFormatNameStr ExportThread"
                start()
            }

        } catch (e: Exception) {

            LoggerEbc.e("$exportFormatNameStr Start Exception", e)
        }
    }

    /**
     * Stoppt den Export-Thread sauber
     */
    fun stop() {

        LoggerEbc.i("$exportFormatNameStr stop")

        // The overridden interrupt also sets shouldStop, so the loop ends even if code inside it
        // clears the interrupt flag.
        exportThread?.let { thread ->

            thread.interrupt()

            try {

                // Waits at most 2000 ms; the reference below is cleared whether or not the thread
                // has finished by then.
                thread.join(2000)

            } catch (e: InterruptedException) {

                LoggerEbc.e("$exportFormatNameStr stop: join interrupted", e)

                // Catching InterruptedException clears the caller's interrupt status, so it is set
                // again here for code further up the stack.
                Thread.currentThread().interrupt()
            }
        }

        exportThread = null
    }

    /**
     * Prüft ob Thread aktiv ist
     */
    fun isRunning(): Boolean {

        // False when no thread exists or when the thread has already left run().
        return exportThread?.isAlive == true
    }

    /**
     * Testet den Export mit simulierten Daten
     */
    fun simulated() {

        // Restarts the worker, which also empties the queue, then enqueues a single message built
        // from a zero-filled 14-element array and a fixed number.
        start()

        val message = ExportMessage()

        // Beispiel ModeS Message
        message.modeSMessage = ModeSMessage(IntArray(14), 415635L)

        // Aircraft Objekt
        message.aircraft = Aircraft()

        ExportFileMessageQueue.offer(message)
    }

    /**
     * Export-Thread
     */
    private inner class ExportThread : Thread() {

        /**
         * Volatile so that a value written by interrupt() from another thread is seen by the loop
         * in run().
         */
        @Volatile
        private var shouldStop = false

        // Basis-Dateiname
        private var currentBaseFileName = generateBaseFileName()

        override fun interrupt() {

            shouldStop = true

            super.interrupt()
        }

        override fun run() {

            LoggerEbc.i("$exportFormatNameStr ExportThread started")

            try {

                // Both conditions are checked before each message, so a stop takes effect between
                // writes and never in the middle of one. A failed write is logged and the next
                // message is written as usual.
                while (!shouldStop && !isInterrupted) {

                    try {
                        processMessage()
                    } catch (e: InterruptedException) {
                        throw e
                    } catch (e: Exception) {
                        LoggerEbc.e("$exportFormatNameStr Error in export thread", e)
                    }
                }

            } catch (e: InterruptedException) {

                LoggerEbc.i("$exportFormatNameStr Thread interrupted")

            } catch (e: Exception) {

                LoggerEbc.e("$exportFormatNameStr Error in export thread", e)

            } finally {

                LoggerEbc.i("$exportFormatNameStr ExportThread ended")
            }
        }

        /**
         * Verarbeitet eine ExportMessage
         */
        private fun processMessage() {

            // A null from the queue or from prepareMessage skips this round without touching any
            // file.
            val message = ExportFileMessageQueue.poll() ?: return

            val bytesToWrite = prepareMessage(message) ?: return

            // Size of the file currently in use; 0 if it does not exist yet.
            val fileSize = getCurrentFileSize(currentBaseFileName)

            if (fileSize + bytesToWrite.size > MAX_FILE_SIZE) {

                // The new name contains the time to the second and stays in use for the rest of
                // this thread's life; the thread never switches back to the date-only name.
                currentBaseFileName = generateRotatedFileName()

                LoggerEbc.i("ExportFileWorker processMessage file size too big rotate Filename --> $currentBaseFileName")
            }

            writeToFile(currentBaseFileName, bytesToWrite)
        }

        /**
         * Basis-Dateiname mit Datum: yyyy-MM-dd_dump1090.csv
         */
        private fun generateBaseFileName(): String {

            // Runs once, when the thread is created, so the date in the name stays fixed for as
            // long as the thread runs.
            return dateFormat.format(Date()) + "_dump1090.csv"
        }

        /**
         * Rotierter Dateiname mit Datum und Zeit: yyyy-MM-dd_HHmmss_dump1090.csv
         */
        private fun generateRotatedFileName(): String {

            return dateTimeFormat.format(Date()) + "_dump1090.csv"
        }

        /**
         * Ermittelt aktuelle Dateigröße
         */
        private fun getCurrentFileSize(fileName: String): Long {

            return when {

                // Uses the same version check as writeToFile, so the size is read from the same
                // storage that is written to.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> getMediaStoreFileSize(fileName)

                else -> getLegacyFileSize(fileName)
            }
        }

        /**
         * Legacy: Dateigröße ermitteln
         */
        private fun getLegacyFileSize(fileName: String): Long {

            val downloadsDir = Environment.getExternalStoragePublicDirectory(

                Environment.DIRECTORY_DOWNLOADS
            )

            val dump1090Dir = File(downloadsDir, EXPORT_SUB_DIR)

            val file = File(dump1090Dir, fileName)

            // A missing file counts as empty, so the first write never triggers a rotation.
            return if (file.exists()) file.length() else 0L
        }

        /**
         * MediaStore: Dateigröße ermitteln (Android 10+)
         */
        private fun getMediaStoreFileSize(fileName: String): Long {

            val projection = arrayOf(

                MediaStore.Downloads._ID,

                MediaStore.Downloads.SIZE
            )

            // Reads the entry that writeViaMediaStore appends to, found by the same LIKE search,
            // so an entry whose name only contains fileName is the one whose size is checked.
            val selection = "${MediaStore.Downloads._ID} = ?"

            // Normalized to exactly one trailing slash, the same form writeViaMediaStore passes,
            // so both look in the same path.
            val relativePath = normalizeRelativePath(Environment.DIRECTORY_DOWNLOADS + "/" + EXPORT_SUB_DIR + "/")

            val selectionArgs = arrayOf(

                (getExistingMediaStoreUri(fileName, relativePath) ?: return 0L).lastPathSegment
            )

            context.contentResolver.query(

                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,

                    projection,

                    selection,

                    selectionArgs,

                    null

                )?.use { cursor ->

                if (cursor.moveToFirst()) {

                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.SIZE)

                    // Size of the first matching row; if there is no row or the query returns
                    // null, 0 is returned below.
                    return cursor.getLong(sizeColumn)
                }
            }

            return 0L
        }

        /**
         * Schreibt Daten in Datei
         */
        private fun writeToFile(fileName: String, data: ByteArray) {

            when {

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {

                    writeViaMediaStore(fileName, data)
                }

                else -> {

                    writeLegacy(fileName, data)
                }
            }
        }

        /**
         * Legacy Write (Android < 10)
         */
        private fun writeLegacy(fileName: String, data: ByteArray) {

            val downloadsDir = Environment.getExternalStoragePublicDirectory(

                Environment.DIRECTORY_DOWNLOADS
            )

            val dump1090Dir = File(downloadsDir, EXPORT_SUB_DIR)

            dump1090Dir.mkdirs()

            val file = File(dump1090Dir, fileName)

            try {

                // The true flag opens the file in append mode, so every message is added to the
                // end of the file.
                FileOutputStream(file, true).use { it.write(data) }

            } catch (e: Exception) {

                LoggerEbc.e("Error writing to legacy file", e)
            }
        }

        /**
         * MediaStore Write (Android 10+) mit verbesserter Dateisuche
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private fun writeViaMediaStore(fileName: String, data: ByteArray) {

            // Normalized to "Download/Dump1090/", matching the path used by getMediaStoreFileSize.
            val relativePath = normalizeRelativePath(Environment.DIRECTORY_DOWNLOADS + "/" + EXPORT_SUB_DIR)

            // Reuses an existing entry if one is found, otherwise inserts a new one; if both
            // return null, nothing is written.
            var uri: Uri? = getExistingMediaStoreUri(fileName, relativePath)

            if (uri == null) {

                uri = createNewMediaStoreEntry(fileName, relativePath)
            }

            if (uri != null) {

                // Mode "wa" appends to the entry. The elvis branch logs only when openOutputStream
                // returns null.
                context.contentResolver.openOutputStream(uri, "wa")?.use { os: OutputStream ->

                    os.write(data)

                } ?: LoggerEbc.e("Failed to write to MediaStore file")
            }
        }

        private fun normalizeRelativePath(path: String): String {

            // Example: "Download/Dump1090" and "Download/Dump1090//" both become
            // "Download/Dump1090/".
            return path.trimEnd('/') + "/"
        }

        /**
         * Sucht nach existierender Datei mit Regex Pattern
         */
        private fun getExistingMediaStoreUri(fileName: String, relativePath: String): Uri? {

            val projection = arrayOf(

                MediaStore.Downloads._ID,

                MediaStore.Downloads.DISPLAY_NAME,

                MediaStore.Downloads.RELATIVE_PATH
            )
            // Removes a " (n)" suffix before .csv, for example "name (2).csv" becomes "name.csv".
            // The % signs then allow any text around it, and underscores in the name also act as
            // single-character wildcards in LIKE.
            val baseName = fileName.replace(Regex("\\s*\\(\\d+\\)\\.csv$"), ".csv")
            val searchPattern = "%$baseName%"

            val selection = "${MediaStore.Downloads.DISPLAY_NAME} LIKE ? AND " +
                    "${MediaStore.Downloads.RELATIVE_PATH} = ?"

            val selectionArgs = arrayOf(searchPattern, relativePath)

            // Newest first by DATE_MODIFIED, so the fallback below picks the most recently changed
            // match.
            context.contentResolver.query(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Downloads.DATE_MODIFIED} DESC"
            )?.use { cursor ->

                // WICHTIG: Hier müssen Sie ein do-while Loop verwenden!
                if (cursor.moveToFirst()) {
                    do {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID))
                        val displayName = cursor.getString(

                            cursor.getColumnIndexOrThrow(

                                MediaStore.Downloads.DISPLAY_NAME
                            )
                        )

                        val cursorRelativePath = cursor.getString(

                            cursor.getColumnIndexOrThrow(

                                MediaStore.Downloads.RELATIVE_PATH
                            )
                        )

                        LoggerEbc.d("Found file: displayName=$displayName, relativePath=$cursorRelativePath, id=$id")

                        // An exact name and path match is returned at once, ahead of any partial
                        // match.
                        if (displayName == fileName && cursorRelativePath == relativePath) {

                            return Uri.withAppendedPath(
                                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                id.toString()
                            )
                        }
                    } while (cursor.moveToNext())  // Bewegt zum nächsten Element

                    // Wenn keine exakte Übereinstimmung, nimm das neueste (erstes Element)
                    cursor.moveToFirst()
                    // No exact match was found, so the newest partial match is used; its display
                    // name can differ from fileName, and later appends then go to that entry.
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID))
                    return Uri.withAppendedPath(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )
                } else {
                    LoggerEbc.d("No existing file found for fileName=$fileName, relativePath=$relativePath")
                }
            }

            return null
        }

        /**
         * Erstellt neuen MediaStore-Eintrag
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private fun createNewMediaStoreEntry(fileName: String, relativePath: String): Uri? {

            // New Downloads entry with the given name, MIME type text/csv and relative path;
            // insert returns null if the entry cannot be created.
            val contentValues = ContentValues().apply {

                put(

                    MediaStore.Downloads.DISPLAY_NAME,

                    fileName
                )

                put(

                    MediaStore.Downloads.MIME_TYPE,

                    "text/csv"
                )

                put(

                    MediaStore.Downloads.RELATIVE_PATH,

                    relativePath
                )
            }

            return context.contentResolver.insert(

                MediaStore.Downloads.EXTERNAL_CONTENT_URI,

                contentValues
            )
        }
    }

    /**
     * Bereitet Message für CSV vor
     */
    private fun prepareMessage(msg: ExportMessage?): ByteArray? {
        // Returns null when msg is null, and processMessage then skips the message without writing
        // anything.
        return msg?.let { helper.prepareBaseStationOutput(it.modeSMessage, it.aircraft) }

    }
}
