/*
 * Streams exported data to a remote TCP listener as a client, in a format chosen by number: 1 is
 * Beast, 2 is AVR, 3 is BaseStation. start clears the client queue and launches one ExportThread.
 * That thread connects, polls ExportClientMessageQueue, encodes each message and writes it to the
 * socket, and sends a heartbeat after 20 seconds without output. The socket lives in a volatile
 * worker field so that interrupt, called from another thread by stop, can close it.
 */
package eu.pribetec.dump1090.export.client

import eu.pribetec.dump1090.export.ExportFormatHelper
import eu.pribetec.dump1090.export.ExportMessage
import eu.pribetec.dump1090.tools.LoggerEbc

import java.io.BufferedOutputStream
import java.io.IOException
import java.net.Socket
import java.net.SocketException
import java.net.UnknownHostException

import javax.net.SocketFactory

class ExportClientWorker {

    var helper = ExportFormatHelper()
    @Volatile private var sClientSocket: Socket? = null
    private var expThread : ExportThread? = null

    fun start(hostname: String, port: Int, exortFormatType : Int) {
        LoggerEbc.i("ExportClientExporter Start")

        // on peut re-start une thread zombie
        if (expThread != null && expThread!!.isAlive) {
            LoggerEbc.i("ExportClientExporter : start() --> stop it")
            // An already running thread is interrupted and given up to two seconds to finish
            // before the new thread replaces it.
            stop()
        }

        try {
            // Clearing before the new thread starts drops anything queued for the previous
            // connection.
            ExportClientMessageQueue.clear()
            expThread = ExportThread(hostname,port,exortFormatType)
            expThread!!.name = "ExportClientWorkerThread"
            if (expThread != null) {
                expThread!!.start()
            }
        } catch (ex: Exception) {
            LoggerEbc.e("SBSExportServerWorker Start  Exception",ex)
        }

    }

      fun stop() {
        LoggerEbc.i("ExportClientWorker stop")
        try {
            if (expThread != null) {
                // This calls the overridden interrupt, which sets the stop flag and closes the
                // socket before the standard interrupt.
                expThread!!.interrupt()
            }

            // and wait thread is stopped
            try {
                if (expThread != null && expThread!!.isAlive) {
                    if (expThread != null) {
                        // The wait is bounded at 2000 ms; the reference is cleared below even if
                        // the thread has not ended by then.
                        expThread!!.join(2000)
                    }
                }
            } catch (ie: InterruptedException) {
                LoggerEbc.e("ExportClientWorker EXCEPTION  expThread stop()",ie)
            }
        } catch (ex: Exception) {
            LoggerEbc.e("ExportClientWorker Stop  Exception",ex)
        }
        expThread = null
        LoggerEbc.i("ExportClientWorker is stoped")

    }


    fun prepareHeartBeat(exportType : Int): ByteArray? {
        // An unknown type number yields null, which the run loop treats as nothing to send.
        when (exportType) {
            1 -> return helper.prepareBeastHeartBeat()
            2 -> return helper.prepareAVRHeartBeat()
            3 -> return helper.prepareBaseStationHeartBeat()
        }
        return null
    }

    fun prepareMessage(msg : ExportMessage?, exportType : Int): ByteArray? {
        when (exportType) {
            // A null msg passes a null ModeSMessage to the helper; the run loop only calls this
            // with a non-null polled message.
            1 -> return helper.prepareBeastOutput(msg?.modeSMessage)
            2 -> return helper.prepareAVROutput(msg?.modeSMessage)
            3 -> return helper.prepareBaseStationOutput(msg?.modeSMessage,msg?.aircraft)
        }
        return null
    }

    fun isRunning(): Boolean {
        return expThread != null && expThread!!.isAlive
    }

    /**
     * Client connect.
     */
    inner class ExportThread internal constructor(val _hostname : String, val _port : Int, val _exportType : Int) : Thread() {

        /**
         * Set by interrupt and checked by both the run loop and the connect loop, so a stop
         * request also ends connection retries.
         */
        private var stopRequested = false

        override fun interrupt() {
            LoggerEbc.i("ExportClientWorker ExportThread interrupt")
            stopRequested = true
            // Closing the socket makes a write blocked on it fail with an exception, so run gets
            // back to its loop check.
            if (sClientSocket != null)  {
                try {
                    sClientSocket?.close()
                } catch (e : Exception) {
                    LoggerEbc.e("ExportClientWorker ExportThread interrupt",e)
                }
            }
            super.interrupt()
        }

        /**
         * Connect to the specified hostname and port with the given timeout. Returns true if connected successfully.
         */
        fun connect(timeoutMillis: Int): Boolean {
            LoggerEbc.d("ExportClientWorker ExportThread  connect")
            // Any previous socket is discarded first, because the loop below runs only while the
            // field is null.
            if (sClientSocket != null) {
                try {
                    sClientSocket?.close()
                } catch (e: IOException) {
                    LoggerEbc.e("",e)
                }
                sClientSocket = null
            }


            try {
                val startTime = System.currentTimeMillis()
                val endTime = startTime + timeoutMillis
                // Attempts repeat every 100 ms until a socket is created, a stop is requested, or
                // timeoutMillis elapses; with 2000 ms that is about twenty attempts, or fewer if
                // each attempt is slow.
                while (!stopRequested && sClientSocket == null && System.currentTimeMillis() < endTime) {


                    try {
                        sClientSocket = SocketFactory.getDefault().createSocket(_hostname, _port)
                    } catch (e: IOException) {
                        // nobody is listen at this address and port
                    }

                    // Lazy sleep
                    Thread.sleep(100);
                }

                // We aren't connected by now, we must have timed out
                if (sClientSocket == null) {
                    if (stopRequested) {
                        LoggerEbc.i("ExportClientWorker : (connect) stopped while connecting.")
                    } else {
                        LoggerEbc.e("ExportClientWorker : (connect) hit timeout")
                    }
                    return false
                } else {
                    sClientSocket?.setTcpNoDelay(true)
                    // Nagle buffering is disabled so each small frame is sent at once, and reads
                    // time out after 1000 ms.
                    sClientSocket?.soTimeout = 1000
                    sClientSocket?.keepAlive = true

                }
                LoggerEbc.d("ExportClientWorker : connect  End of Function TRUE")
                return true
            } catch (e: UnknownHostException) {
                LoggerEbc.e("ExportClientWorker : (connect) Unknown host: $_hostname")
            } catch (e: IOException) {
                LoggerEbc.e("ExportClientWorker : (connect) Error while connecting $_hostname:$_port : ", e)
            } catch (e: InterruptedException) {
                // An interrupt during the sleep lands here and returns false; run then sees the
                // stop flag and exits.
                LoggerEbc.e("ExportClientWorker : (connect) Interrupted.")
            }

            LoggerEbc.d("ExportClientWorker : connect  End of Function FALSE")

            return false
        }

        override fun run() {
            var connected = false
            val connectTimeoutMillis = 2000
            LoggerEbc.i("ExportClientWorker  started (Thread: $name)")
            // Marks the last successful write. A heartbeat is sent only when the poll is empty and
            // more than 20000 ms have passed since this mark. Example: with the last write at t=0,
            // an empty poll at t=20001 sends one heartbeat and moves the mark to 20001.
            var lastSentTimeStamp = System.currentTimeMillis()

            // After a failed connect, continue jumps straight back here, so retries are paced only
            // by connect's own sleeps.
            while (!isInterrupted && !stopRequested) {
                try {
                    // Are we connected yet?
                    if (!connected) {
                        // wait 2 sec to connect  Max
                        if (connect(connectTimeoutMillis)) {
                            // everything is set: go
                            connected = true
                        } else {
                            // not connected: try again
                            continue
                        }
                    }

                    val msg = ExportClientMessageQueue.poll()
                    var bytes: ByteArray? = null
                    // if message NULL then check has we to send something else
                    if (msg == null) {
                        // do we have to send heartBeat
                        if (System.currentTimeMillis() - lastSentTimeStamp > 20000) {
                            bytes = prepareHeartBeat(_exportType)
                        }
                    }
                    else
                    {
                        bytes = prepareMessage(msg,_exportType)
                    }

                    // we have  something to send
                    if (bytes != null) {
                        val out = sClientSocket?.getOutputStream()
                        if (out == null) {
                            // no stream: reconnect
                            connected = false
                            continue
                        }
                        // The buffer is sized to the payload, so a whole frame goes out in a
                        // single flush.
                        val ios = BufferedOutputStream(out, bytes.size)
                        ios.write(bytes)
                        ios.flush()
                        lastSentTimeStamp = System.currentTimeMillis()
                    }
                }catch (ex: SocketException) {
                    // A socket failure, including one caused by interrupt closing the socket, only
                    // marks the connection lost; the next pass reconnects unless a stop was
                    // requested.
                    LoggerEbc.e("ExportClientWorker SocketExcpetion ",ex)
                    // connection lost: reconnect
                    connected = false
                } catch (ex: NullPointerException) {
                    LoggerEbc.e("ExportClientWorker : Nullpointer! : ",ex)
                    // Any other failure stops the thread for good instead of reconnecting.
                    interrupt()
                } catch (ex: Exception) {
                    LoggerEbc.e("ExportClientWorker : Exception: ",ex)
                    interrupt()
                }
            }
            if (sClientSocket != null) {
                if (sClientSocket != null && !sClientSocket!!.isClosed) {
                    try {
                        sClientSocket?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // Clearing the shared field means a later start always opens a fresh connection.
            sClientSocket = null
            LoggerEbc.i("ExportClientWorker Thread END")
        }
    }
}
