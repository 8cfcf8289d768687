/*
 * Starts and stops the export workers. start() reads the export settings from MySettings (so a
 * change in Settings applies from the next start of receiving), starts every enabled worker and
 * then raises the flags AnalyzerBridgeImpl reads to fill the queues; stop() lowers the flags and
 * stops the workers.
 */
package eu.pribetec.dump1090.export

import eu.pribetec.dump1090.Dump1090Application
import eu.pribetec.dump1090.export.avr.ExportAVRServerWorker
import eu.pribetec.dump1090.export.basestation.ExportBaseStationServerWorker
import eu.pribetec.dump1090.export.beast.ExportBeastServerWorker
import eu.pribetec.dump1090.export.client.ExportClientWorker
import eu.pribetec.dump1090.export.file.ExportFileWorker
import eu.pribetec.dump1090.tools.LoggerEbc
import eu.pribetec.dump1090.tools.MySettings

/**
 * Holds at most one worker of each kind for the current run; a null field means that export is
 * off.
 */
class ExportManager {

    private var beastServer: ExportBeastServerWorker? = null
    private var avrServer: ExportAVRServerWorker? = null
    private var baseStationServer: ExportBaseStationServerWorker? = null
    private var client: ExportClientWorker? = null
    private var file: ExportFileWorker? = null

    fun start() {
        LoggerEbc.i("ExportManager start")
        // Stopping first lowers every flag and releases any worker from an earlier start, so a
        // repeated start() rebuilds instead of leaving an old server bound to its port.
        stop()
        val settings = MySettings.getInstance()
        if (settings.export_beast()) beastServer = ExportBeastServerWorker().apply { start() }
        if (settings.export_avr()) avrServer = ExportAVRServerWorker().apply { start() }
        if (settings.export_basestation()) baseStationServer = ExportBaseStationServerWorker().apply { start() }
        if (settings.export_Client()) client = ExportClientWorker().apply {
            // Only the client's start() takes arguments; each server worker supplies its own port.
            start(settings.export_ClientHost(), settings.export_ClientPort(), settings.export_ClientFormat())
        }
        // Uses the Application singleton as Context, so Dump1090Application.onCreate must already
        // have run.
        if (settings.export_basestation_file()) file = ExportFileWorker(Dump1090Application.instance).apply { start() }

        // The flags are set after all workers are started and follow which worker objects exist,
        // not whether their threads came up.
        export_baseStationFileReduceData = settings.export_basestation_file_reducedata()
        export_beastServerEnabled = beastServer != null
        export_avrServerEnabled = avrServer != null
        export_baseStationServerEnabled = baseStationServer != null
        export_ClientEnabled = client != null
        export_baseStationFileEnabled = file != null
    }

    fun stop() {
        // Flags drop before the workers stop, so the producer stops filling the queues while the
        // threads wind down.
        export_beastServerEnabled = false
        export_avrServerEnabled = false
        export_baseStationServerEnabled = false
        export_ClientEnabled = false
        export_baseStationFileEnabled = false
        beastServer?.stop()
        avrServer?.stop()
        baseStationServer?.stop()
        client?.stop()
        file?.stop()
        // Clearing the fields makes threads_running() false and lets the next start() begin from
        // nothing.
        beastServer = null
        avrServer = null
        baseStationServer = null
        client = null
        file = null
    }

    fun threads_running(): Boolean =
        beastServer?.isRunning() == true || avrServer?.isRunning() == true || baseStationServer?.isRunning() == true ||
            client?.isRunning() == true || file?.isRunning() == true

    companion object {
        @Volatile var export_avrServerEnabled = false
        @Volatile var export_beastServerEnabled = false
        @Volatile var export_baseStationServerEnabled = false
        @Volatile var export_ClientEnabled = false
        @Volatile var export_baseStationFileEnabled = false
        /**
         * Set from settings on each start() and left unchanged by stop().
         */
        @Volatile var export_baseStationFileReduceData = false
    }
}
