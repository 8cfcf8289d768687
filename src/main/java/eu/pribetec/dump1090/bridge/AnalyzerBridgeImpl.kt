/*
 * Adapts the analyzer's callback interfaces to this app. Location requests read the service's
 * stored location, and log calls are forwarded to LoggerEbc. New-aircraft events notify the global
 * service status. Decoding events are wrapped in ExportMessage objects and offered to the queues
 * drained by the export workers: raw frames go to the AVR and Beast server queues, and aircraft
 * updates go to the BaseStation server, client and file queues. Every callback reads the
 * ExportManager flags at call time, so toggling a flag takes effect on the next frame.
 */
package eu.pribetec.dump1090.bridge

import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.IAnalyzerExportDispatcher
import com.flightaware.android.flightfeeder.analyzers.IAnalyzerLogger
import com.flightaware.android.flightfeeder.analyzers.IAnalyzerStatusNotifier
import com.flightaware.android.flightfeeder.analyzers.ILocationProvider
import com.flightaware.android.flightfeeder.analyzers.dump1090.ModeSMessage
import com.google.android.gms.maps.model.LatLng

import eu.pribetec.dump1090.export.ExportManager
import eu.pribetec.dump1090.export.ExportMessage
import eu.pribetec.dump1090.export.avr.ExportAVRServerMessageQueue
import eu.pribetec.dump1090.export.basestation.ExportBaseStationServerMessageQueue
import eu.pribetec.dump1090.export.beast.ExportBeastServerMessageQueue
import eu.pribetec.dump1090.export.client.ExportClientMessageQueue
import eu.pribetec.dump1090.export.file.ExportFileMessageQueue
import eu.pribetec.dump1090.service.MyService
import eu.pribetec.dump1090.tools.LoggerEbc
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus

/**
 * Bridge Implementation
 *
 * This class contains the implementations the analyzer uses for
 * logging, providing location, notifying status and dispatching exports.
 */
class AnalyzerBridgeImpl : ILocationProvider, IAnalyzerLogger,
                           IAnalyzerStatusNotifier, IAnalyzerExportDispatcher {

    override fun getLocation(): LatLng? {
        return MyService.sLocation
    }

    override fun d(msg: String) {
        LoggerEbc.d(msg)
    }

    override fun i(msg: String) {
        LoggerEbc.i(msg)
    }

    override fun e(msg: String) {
        LoggerEbc.e(msg)
    }

    /**
     * A null throwable falls back to the message-only overload, so LoggerEbc.e is never handed a
     * null cause from here.
     */
    override fun e(msg: String, t: Throwable?) {
        if (t != null) {
            LoggerEbc.e(msg,t)
        }
        else {
            LoggerEbc.e(msg)
        }
    }

    override fun onNewAircraftDecoded() {
        GlobalServiceStatus.getInstance().notifyNewAircraftDecoded()
    }

    override fun onRawFrameDetected(message: ModeSMessage) {
        // export avr
        val avrServer = ExportManager.export_avrServerEnabled
        // export beast
        val beastServer = ExportManager.export_beastServerEnabled

        // A message is built only when at least one raw-frame server is enabled; when both are,
        // the same ExportMessage instance is placed in both queues.
        if (avrServer || beastServer)
        {
            val msg = ExportMessage()
            msg.modeSMessage = message;
            if (avrServer) {
                ExportAVRServerMessageQueue.offer(msg)
            }
            if (beastServer)
            {
                ExportBeastServerMessageQueue.offer(msg)
            }
        }
    }

    override fun onAircraftUpdated(message: ModeSMessage, aircraft: Aircraft) {
        // export server
        val export_baseStationServer = ExportManager.export_baseStationServerEnabled
        // export client
        val client_enabled = ExportManager.export_ClientEnabled
        // export file
        val file_enable = ExportManager.export_baseStationFileEnabled
        val file_reduce =  ExportManager.export_baseStationFileReduceData


        // File export is split by the reduce-data flag: with it off, every update is queued here;
        // with it on, this path is skipped and only onReadyAircraftUpdated feeds the file queue,
        // so an update reaches that queue through at most one of the two callbacks.
        if (export_baseStationServer || client_enabled || file_enable)
        {
            val msg = ExportMessage()
            msg.modeSMessage = message;
            msg.aircraft = aircraft;

            if (export_baseStationServer) {
                ExportBaseStationServerMessageQueue.offer(msg);
            }
            if (client_enabled) {
                ExportClientMessageQueue.offer(msg);
            }
            if (file_enable && !file_reduce) {
                ExportFileMessageQueue.offer(msg);
            }
        }
    }

    override fun onReadyAircraftUpdated(message: ModeSMessage, aircraft: Aircraft, uptimeMs : Long) {
        // export file
        if (ExportManager.export_baseStationFileEnabled && ExportManager.export_baseStationFileReduceData)
        {
            val msg = ExportMessage()
            msg.modeSMessage = message
            msg.aircraft = aircraft
            // The timestamp is written onto the Aircraft object itself, not onto the message, so
            // anything else holding that aircraft sees the new value.
            aircraft.timeStampFileExport = uptimeMs

            ExportFileMessageQueue.offer(msg);
        }
    }

}
