/*
 * Supervises an RTL-SDR receiver, a Dump1090 decoder and an ExportManager from one background
 * thread. start() stops any live supervisor, builds fresh sub-services and launches the thread,
 * all under _lock_main. The thread starts the sub-services, then once a second restarts a stopped
 * receiver, watches its receive counter and publishes status flags to GlobalServiceStatus.
 * _lock_sub_service guards the starting, stopping and replacing of the sub-services, which the
 * caller's thread and the worker thread share. stop() interrupts the thread, waits for it, then
 * shuts the sub-services down itself.
 */
package eu.pribetec.dump1090.rtlsdr

import com.flightaware.android.flightfeeder.analyzers.dump1090.Dump1090

import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import eu.pribetec.dump1090.export.ExportManager
import eu.pribetec.dump1090.tools.LoggerEbc

class MyBackgroundWorker(){

    private val _lock_main = Any()
    private val _lock_sub_service = Any()
    private var _workerThread: MyBackgroundWorkerThread? = null

    private var _rtlsdrReceiver: RTLSDRReceiver? = null
    private var _dum1090: Dump1090? = null
    private var _exportManger: ExportManager? = null
    private val _lock_location = Any()

    /**
     * Creates new instances on every call and replaces the previous ones without stopping them;
     * start() calls it only after any live worker has been stopped.
     */
    private fun configureSubServices(){
        synchronized(_lock_sub_service) {
            LoggerEbc.i("MyBackgroundWorker: configureSubServices ")
            _dum1090 = Dump1090()
            _exportManger = ExportManager()
            _rtlsdrReceiver = RTLSDRReceiver()
        }
    }

    fun start() {
        LoggerEbc.i("#MyBackgroundWorker# start")
        // A worker thread that is still alive, even one that gave up and is finishing, is stopped
        // first, so at most one supervising thread drives the sub-services.
        if (_workerThread != null && _workerThread!!.isAlive) {
            LoggerEbc.i("#MyBackgroundWorkerThread# start requested but running --> stop it")
            stop()
        }
        try {
            synchronized(_lock_main) {
                // The sub-services are configured before the thread starts, so run() finds the new
                // instances when it calls startAllSubServices.
                _workerThread = MyBackgroundWorkerThread()
                _workerThread?.name = "MyBackgroundWorkerThread"
                _workerThread?.priority = Thread.MAX_PRIORITY
                configureSubServices()
                _workerThread?.start()
            }
        }catch (ex: Exception){
            LoggerEbc.e("EXCEPTION #MyBackgroundWorkerThread#: start",ex)
        }
    }

    fun stop() {
        try {
            synchronized(_lock_main) {
                LoggerEbc.i("#MyBackgroundWorker# stop")
                if (_workerThread != null){
                    // A thread that interrupted itself after giving up is not joined, but the
                    // sub-services are still stopped below.
                    if (_workerThread!!.isAlive && !_workerThread!!.isInterrupted) {
                        _workerThread?.interrupt()
                        try {
                            // Waits at most 4000 ms; if the thread has not finished by then, stop
                            // carries on and shuts the sub-services down anyway.
                            _workerThread?.join(4000)
                        } catch (ie: InterruptedException) {
                            LoggerEbc.e("EXCEPTION #MyBackgroundWorker#: stop", ie)
                        }
                    }
                }
                stopAllSubServices()
                // Once the field is cleared, a thread that is still finishing sees _workerThread
                // !== this and skips its own cleanup.
                _workerThread = null
                GlobalServiceStatus.getInstance().set_IsMyBackgroundThreadRunning(false)
            }
        }catch (ex: Exception){
            LoggerEbc.e("EXCEPTION #MyBackgroundWorker# stop", ex)
        }
    }

    fun isWorkerRunning(): Boolean{
        // A thread that has been interrupted but has not yet left its loop counts as not running.
        return (_workerThread != null && _workerThread!!.isAlive && !_workerThread!!.isInterrupted)
    }

    private fun stopAllSubServices(){
        LoggerEbc.i( "#MyBackgroundWorker#  stopAllSubServices enter...")
        synchronized(_lock_sub_service) {
            LoggerEbc.i( "#MyBackgroundWorker#  stopAllSubServices inside...")
            // Only the receiver is checked before stopping, and only the receiver is set to null,
            // so the monitor loop stops checking it; the decoder and export manager keep their
            // instances.
            if (_rtlsdrReceiver != null && _rtlsdrReceiver!!.isRunning)
                _rtlsdrReceiver?.stop()
            _dum1090?.stopEbc()
            _exportManger?.stop()
            _rtlsdrReceiver = null
        }
    }

    private fun startAllSubServices(){
        LoggerEbc.i( "#MyBackgroundWorker#  startAllSubServices enter...")
        synchronized(_lock_sub_service) {
            LoggerEbc.i( "#MyBackgroundWorker#  startAllSubServices inside...")
            // Start order is decoder, receiver, then export manager; stopAllSubServices stops the
            // receiver first.
            _dum1090?.startEbc()
            _rtlsdrReceiver?.start()
            _exportManger?.start()
        }
    }


    inner class MyBackgroundWorkerThread : Thread() {

        /**
         * RESTART_TRY is the number of restarts allowed in a row, and MONITOR_TIMEOUT is the
         * number of idle loop passes (about seconds) before receiving is reported false.
         */
        private val RESTART_TRY = 5
        private val MONITOR_TIMEOUT = 10

        private var restart_counter_rtlsdr_recv_thread = 0
        private var timeout_counter_rtlsdr_recv = 0

        override fun run() {
            LoggerEbc.i( "#MyBackgroundWorker#  Thread starts...")
            GlobalServiceStatus.getInstance().set_IsMyBackgroundThreadRunning(true)

            restart_counter_rtlsdr_recv_thread = 0
            timeout_counter_rtlsdr_recv = 0
            var oldRcvCount = 0


            startAllSubServices()

            while (!isInterrupted) {
                try {
                    sleep(1000)

                    if (_rtlsdrReceiver != null && !_rtlsdrReceiver!!.isRunning && !this.isInterrupted) {
                        restart_counter_rtlsdr_recv_thread += 1
                        // The counter resets only when the receive count moves, so with
                        // RESTART_TRY 5 the sixth check in a row that finds the receiver stopped
                        // interrupts this thread and ends supervision.
                        if (restart_counter_rtlsdr_recv_thread > RESTART_TRY) {
                            LoggerEbc.i("#MyBackgroundWorker#  _rtlsdrReceiver is not racting --> give up")
                            this.interrupt()
                        } else {
                            LoggerEbc.i("#MyBackgroundWorker#  Restart _rtlsdrReceiver ...")

                            synchronized(_lock_sub_service) {
                                _rtlsdrReceiver?.start()
                            }
                        }
                    }

                    // Receive counter moved: data is flowing; otherwise count idle seconds
                    if (_rtlsdrReceiver != null && oldRcvCount != _rtlsdrReceiver!!.cntRcvRtlSdr){
                        restart_counter_rtlsdr_recv_thread = 0
                        timeout_counter_rtlsdr_recv = 0
                        GlobalServiceStatus.getInstance().set_isRTLSDRDriverThreadReceiving(true)
                        oldRcvCount = _rtlsdrReceiver!!.cntRcvRtlSdr
                    }else if (GlobalServiceStatus.getInstance().get_IsRTLSDRReceiverThreadRunning() == true){
                        timeout_counter_rtlsdr_recv += 1
                        // With a one-second loop, the receiving flag turns false on the 11th pass
                        // without new data, as long as the receiver thread still reports itself
                        // running.
                        if (timeout_counter_rtlsdr_recv > MONITOR_TIMEOUT){
                            GlobalServiceStatus.getInstance().set_isRTLSDRDriverThreadReceiving(false)
                        }
                    }

                    if (_exportManger != null) {
                        GlobalServiceStatus.getInstance().set_exportActive(_exportManger!!.threads_running())
                    }
                } catch (e: InterruptedException) {
                    // sleep clears the interrupt status when it throws, so the thread interrupts
                    // itself again to let the while condition end the loop.
                    interrupt()
                }
            }
            // stopAllSubServices takes the same lock again, which is allowed because JVM monitors
            // are reentrant.
            synchronized(_lock_sub_service) {
                // A thread that stop() has already replaced leaves the next start's sub-services
                // and running flag alone.
                if (_workerThread === this) {
                    stopAllSubServices()
                    GlobalServiceStatus.getInstance().set_IsMyBackgroundThreadRunning(false)
                }
            }
            // Runs after the final shutdown, so the export flag shows whether export threads are
            // still running afterwards.
            if (_exportManger != null) {
                GlobalServiceStatus.getInstance().set_exportActive(_exportManger!!.threads_running())
            }
            LoggerEbc.i("#MyBackgroundWorker#  Thread ends...")
        }
    }
}
