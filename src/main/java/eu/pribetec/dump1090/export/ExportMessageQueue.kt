/*
 * Bounded queue between the decoder thread (producer) and one export worker (consumer). offer never
 * blocks and drops the message when the queue is full; poll waits up to 100 ms for a message.
 */
package eu.pribetec.dump1090.export

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

open class ExportMessageQueue {
    private val queue = ArrayBlockingQueue<ExportMessage>(CAPACITY)

    fun offer(msg: ExportMessage): Boolean = queue.offer(msg)

    fun poll(): ExportMessage? = queue.poll(100, TimeUnit.MILLISECONDS)

    fun clear() = queue.clear()

    companion object {
        const val CAPACITY = 1000
    }
}
