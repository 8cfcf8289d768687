/*
 * Base of the TCP export servers. base_start binds the subclass's port on all interfaces and starts
 * one thread that accepts any number of clients, drains the subclass's queue and writes each
 * prepared message to every client; after 20 s without output it sends the subclass's heartbeat.
 * A client that fails a write is dropped. stop closes the port and all clients.
 */
package eu.pribetec.dump1090.export

import eu.pribetec.dump1090.tools.LoggerEbc
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

/**
 * workerName only labels log lines and the server thread.
 */
abstract class ExportServerBaseWorker(private val workerName: String) {

    var helper = ExportFormatHelper()
    @Volatile private var serverThread: ServerThread? = null

    abstract fun start()
    abstract fun getServerPort(): Int
    /**
     * Returns one message or null. The loop relies on each call waiting a little, as the queues'
     * 100 ms poll does, or it spins.
     */
    abstract fun getExportMessageQueue(): ExportMessage?
    abstract fun clearExportMessageQueue()
    abstract fun prepareMessage(msg: ExportMessage?): ByteArray?
    abstract fun prepareHeartBeat(msg: ExportMessage?): ByteArray?

    fun base_start() {
        LoggerEbc.i("$workerName start")
        // Stopping first frees the port of any earlier thread; reuseAddress lets the bind succeed
        // while the old socket is still closing.
        stop()
        try {
            // Drops messages queued before this start, so new clients get only current traffic.
            clearExportMessageQueue()
            val server = ServerSocketChannel.open()
            server.socket().reuseAddress = true
            server.bind(InetSocketAddress(getServerPort()))
            // Non-blocking, so accept() returns null at once when no one waits, and one thread can
            // both accept and send.
            server.configureBlocking(false)
            serverThread = ServerThread(server).apply { name = "$workerName Thread"; start() }
        } catch (ex: Exception) {
            LoggerEbc.e("$workerName Start Exception", ex)
        }
    }

    fun stop() {
        serverThread?.let { thread ->
            thread.interrupt()
            try {
                // Waits up to 2 s for the thread to notice the interrupt, either at its loop check
                // or inside the queue's poll.
                thread.join(2000)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            // Closing here also covers a thread that did not end within the wait.
            thread.server.close()
        }
        serverThread = null
    }

    fun isRunning(): Boolean = serverThread?.isAlive == true

    private inner class ServerThread(val server: ServerSocketChannel) : Thread() {
        private val clients = ArrayList<SocketChannel>()

        override fun run() {
            var lastSent = System.currentTimeMillis()
            try {
                while (!isInterrupted) {
                    while (true) {
                        val client = server.accept() ?: break
                        client.socket().tcpNoDelay = true
                        clients.add(client)
                    }
                    val msg = getExportMessageQueue()
                    // A message always wins. A heartbeat needs an empty poll and over 20000 ms
                    // since the last output, e.g. last output at t=0 s, then idle polls until
                    // about t=20.1 s.
                    val bytes = when {
                        msg != null -> prepareMessage(msg)
                        System.currentTimeMillis() - lastSent > 20000 -> prepareHeartBeat(null)
                        else -> null
                    } ?: continue
                    // lastSent moves even with no clients; removeAll then sends to each client and
                    // drops those whose write failed.
                    lastSent = System.currentTimeMillis()
                    clients.removeAll { client -> !send(client, bytes) }
                }
            } catch (e: InterruptedException) {
                LoggerEbc.i("$workerName interrupted")
            } catch (e: Exception) {
                LoggerEbc.e("$workerName Exception", e)
            } finally {
                clients.forEach { it.close() }
                server.close()
                LoggerEbc.i("$workerName Thread END")
            }
        }

        private fun send(client: SocketChannel, bytes: ByteArray): Boolean {
            return try {
                val buffer = ByteBuffer.wrap(bytes)
                // A channel write may take only part of the buffer, so it repeats until all bytes
                // are out.
                while (buffer.hasRemaining()) client.write(buffer)
                true
            } catch (e: IOException) {
                client.close()
                false
            }
        }
    }
}
