/*
 * Receives raw samples from an rtl_tcp server over TCP on a background thread and hands them to
 * RtlSdrDataQueue in fixed chunks of 262144 bytes. start() replaces any live receiver thread, and
 * stop() interrupts it and waits up to two seconds for it to end. The thread loops through two
 * states: it connects with retries, reads the 12-byte server header and sends the gain commands,
 * then fills a buffer and offers a copy each time it is full. A read failure sends it back to the
 * connect state. GlobalServiceStatus reports whether streaming is active, and cntRcvRtlSdr counts
 * the buffers delivered.
 */
package eu.pribetec.dump1090.rtlsdr;

import com.flightaware.android.flightfeeder.analyzers.dump1090.RtlSdrDataQueue;

import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus;
import eu.pribetec.dump1090.tools.LoggerEbc;
import eu.pribetec.dump1090.tools.MyGlobal;
import eu.pribetec.dump1090.tools.MySettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class RTLSDRReceiver {
    private RTLSDRReceiverThread receiverThread = null;
    /**
     * Incremented only by the receiver thread, once per full buffer offered to the queue; volatile
     * so other threads read the latest value.
     */
    public volatile int cntRcvRtlSdr = 0;

    /**
     * A live thread is stopped first, so one object runs at most one receiver. A new Thread is
     * always created because a Thread object can be started only once.
     */
    public void start() {
        LoggerEbc.i("RTLSDRReceiver Start");
        if (receiverThread != null && receiverThread.isAlive()) {
            LoggerEbc.i("RTLSDRReceiver : start() --> stop it");
            stop();
        }
        try {
            receiverThread = new RTLSDRReceiverThread();
            receiverThread.setName("RTLSDR Receiver Thread");
            receiverThread.start();
        } catch (IllegalThreadStateException e) {
            LoggerEbc.e("RTLSDRReceiver start Exception", e);
        }
    }

    /**
     * Clears the running flag before interrupting, so observers see "stopped" at once. The
     * overridden interrupt() closes the socket, which unblocks a pending read or connect. join
     * waits at most 2000 ms, and the reference is dropped even if the thread has not ended by
     * then.
     */
    public void stop() {
        LoggerEbc.i("RTLSDRReceiver stop");
        GlobalServiceStatus.INSTANCE.set_IsRTLSDRReceiverThreadRunning(false);
        if (receiverThread != null) {
            receiverThread.interrupt();
            try {
                if (receiverThread != null && receiverThread.isAlive())
                    receiverThread.join(2000);
            } catch (InterruptedException e) {
                LoggerEbc.e("EXCEPTION RTLSDRReceiver stop()", e);
            }
        }
        receiverThread = null;
        LoggerEbc.i("RTLSDRReceiver is stoped");
    }

    /**
     * After stop() the reference is null, so this returns false; otherwise it returns true only
     * while the thread is alive and not interrupted.
     */
    public boolean isRunning() {
        if (receiverThread == null) return (false);
        return receiverThread != null && receiverThread.isAlive() && !receiverThread.isInterrupted();
    }

    class RTLSDRReceiverThread extends Thread {
        /**
         * 1024 * 256 = 262144 bytes, the size of every chunk passed to the queue.
         */
        public static final int BUFFER_SIZE = 1024 * 256;
        /**
         * Set by interrupt() from another thread. Checked by both the run() loop and the connect()
         * retry loop.
         */
        private boolean stopRequested = false;
        private Socket socket = null;
        /**
         * Address and port are read once, when the thread is created, so changed values take
         * effect only on the next start().
         */
        private final String ipAddress = MyGlobal.RTL_SDR_IP_ADR;
        private final int port = MyGlobal.RTL_SDR_PORT;
        private InputStream inputStream = null;
        private OutputStream outputStream = null;
        byte[] rcv_buffer = null;

        public RTLSDRReceiverThread() {
        }

        /**
         * Closing the socket makes a blocked read or connect in run() fail immediately, instead of
         * waiting out the 1000 ms read timeout. super.interrupt() then breaks any sleep.
         */
        public void interrupt() {
            LoggerEbc.i("RTLSDRReceiverThread interrupt");
            stopRequested = true;
            if (socket != null)
                try {
                    socket.close();
                } catch (IOException e) {
                    LoggerEbc.e("", e);
                }
            super.interrupt();
        }

        /**
         * The parameter is the total time budget in milliseconds. Returns true with both streams
         * set; returns false on timeout, on a stop request or on an error. Any earlier socket is
         * closed first.
         */
        public boolean connect(int tcp_timout_connection) {
            LoggerEbc.d("RTLSDRReceiverThread  connect");
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    LoggerEbc.e("", e);
                }
                socket = null;
            }
            try {
                long timeLimit = System.currentTimeMillis() + tcp_timout_connection;
                // Retries every 100 ms until the timeout expires or a stop is requested. For
                // example, a 2000 ms limit allows about 20 attempts. Each attempt ends by the
                // limit, and the socket is assigned before it connects, so interrupt() can close it.
                while (!stopRequested && socket == null && System.currentTimeMillis() < timeLimit) {
                    try {
                        socket = new Socket();
                        // The connect timeout is whatever budget remains, for example 500 ms when
                        // 1500 of 2000 ms have passed. It is kept at least 1 because a timeout of
                        // 0 means wait forever.
                        socket.connect(new InetSocketAddress(ipAddress, port), (int) Math.max(1, timeLimit - System.currentTimeMillis()));
                    } catch (IOException err) {
                        // Unsuccessful connection. Wait and retry...
                        socket = null;
                    }
                    // This also runs after a successful connect, adding 100 ms. An interrupt
                    // during the sleep lands in the InterruptedException catch, and the method
                    // returns false.
                    sleep(100);
                }
                if (socket == null) {
                    if (stopRequested)
                        LoggerEbc.i("RTLSDRReceiverThread : (connect) stopped while connecting.");
                    else
                        LoggerEbc.e("RTLSDRReceiverThread : (connect) hit timeout");
                    return false;
                }
                // TcpNoDelay sends the short 5-byte commands without delay. SoTimeout makes a read
                // throw after 1 s of silence, and run() treats that as a failure and reconnects.
                socket.setTcpNoDelay(true);
                socket.setSoTimeout(1000);
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                LoggerEbc.d("RTLSDRReceiverThread ReceiverThread: connect  End of Function TRUE");
                return true;
            } catch (UnknownHostException e) {
                LoggerEbc.e("RTLSDRReceiverThread ReceiverThread: (connect) Unknown host: " + ipAddress);
            } catch (IOException e) {
                LoggerEbc.e("RTLSDRReceiverThread ReceiverThread: (connect) Error while connecting to rtlsdr://"
                        + ipAddress + ":" + port + " : ", e);
            } catch (InterruptedException err) {
                LoggerEbc.e("RTLSDRReceiverThread ReceiverThread: (connect) Interrupted.");
            }
            LoggerEbc.d("RTLSDRReceiverThread ReceiverThread: connect  End of Function FALSE");
            return false;
        }

        /**
         * Reads until the buffer is full or the stream ends, as a field may arrive in several TCP
         * segments; returns the count read.
         */
        private int readFully(byte[] buffer) throws IOException {
            int count = 0;
            while (count < buffer.length) {
                int n = inputStream.read(buffer, count, buffer.length - count);
                // At end of stream the partial count is returned; callers compare it with 4.
                if (n < 0) break;
                count += n;
            }
            return count;
        }

        /**
         * RTL_TCP INIT COMMANDS
         */
        public boolean readRtlSdrTCPInitCommands() {
            // The header is read as three 4-byte fields: magic text, tuner type and gain count.
            byte[] buffer = new byte[4];
            try {
                int readCount = readFully(buffer);
                if (readCount != 4) {
                    LoggerEbc.i("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands: (connect) Could not read magic value");
                    return false;
                }
                // Used only in the log message.
                String readString = new String(buffer, "ASCII");
                readCount = readFully(buffer);
                if (readCount != 4) {
                    LoggerEbc.i("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands: (connect) Could not read tuner type");
                    return false;
                }
                // Keeps only the last, lowest byte of the big-endian field; the same applies to
                // gainCount below.
                byte tunerType = buffer[3];
                readCount = readFully(buffer);
                if (readCount != 4) {
                    LoggerEbc.i("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands: (connect) Could not read gain count");
                    return false;
                }
                byte gainCount = buffer[3];
                LoggerEbc.i("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands: (connect) Connected to RTL-SDR (Tuner: " + tunerType +
                        ";  magic: " + readString + ";  gain count: " + gainCount + ") at " + ipAddress + ":" + port);
                // And use commands to set up your device.
                final int cmdSetGain = 127;
                final int cmdSetGainMode = 0x03;
                // A gain of -100 selects automatic gain by sending mode 0. Any other value sends
                // manual mode 1 first, then the gain value under command cmdSetGain.
                int gain = MySettings.getInstance().getGain();
                if (gain == -100)
                    outputStream.write(commandToByteArray(cmdSetGainMode, 0));
                else {
                    outputStream.write(commandToByteArray(cmdSetGainMode, 1));
                    outputStream.write(commandToByteArray(cmdSetGain, gain));
                }
                // Reached only when all three fields were read in full and the commands were
                // written.
                return true;
            } catch (UnknownHostException e) {
                LoggerEbc.i("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands: (connect) Unknown host: " + ipAddress);
                return false;
            } catch (IOException e) {
                LoggerEbc.i("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands:: (connect) Error while connecting to rtlsdr://"
                        + ipAddress + ":" + port + " : " + e.getMessage());
                return false;
            } catch (Exception err) {
                LoggerEbc.e("RTLSDRReceiverThread ReadRtlSdrTCPInitCommands: (connect) Interrupted.");
                return false;
            }

        }

        /**
         * state 0 means a connection is needed; state 1 means streaming. Each failure returns to
         * state 0, and the next loop pass reconnects.
         */
        public void run() {
            LoggerEbc.i("RTLSDRReceiver ReceiverThread started (Thread: " + getName() + ")");
            int state = 0;
            int buf_position = 0;
            rcv_buffer = null;

            while (!isInterrupted() && !stopRequested) {
                try {
                    if (state == 0) {
                        GlobalServiceStatus.INSTANCE.set_IsRTLSDRReceiverThreadRunning(false);
                        // Client mode: connect to the rtl_tcp server
                        boolean connected = connect(2 * 1000);
                        if (connected) {
                            if (readRtlSdrTCPInitCommands() != true) {
                                LoggerEbc.d("RTLSDRReceiver ReceiverThread  Init not okay");
                            } else {
                                state = 1;
                            }
                        }
                        // Reset on every connect attempt, so a new stream starts writing at offset
                        // 0 of the buffer.
                        buf_position = 0;
                    }
                    if (state == 0) {
                        continue;
                    }
                    GlobalServiceStatus.INSTANCE.set_IsRTLSDRReceiverThreadRunning(true);

                    // A fresh array is allocated after each hand-off, because the full buffer is
                    // set to null once it has been offered.
                    if (rcv_buffer == null) {
                        rcv_buffer = new byte[BUFFER_SIZE];
                        buf_position = 0;
                    }

                    // Read data from stream...
                    int nRead;
                    try {
                        // A read may return fewer bytes than requested. The position advances, and
                        // later passes keep filling the same buffer. A 1 s read timeout is caught
                        // here as well and forces a reconnect.
                        nRead = inputStream.read(rcv_buffer, buf_position, rcv_buffer.length - buf_position);
                    } catch (IOException e) {
                        LoggerEbc.e("RTLSDRReceiver ReceiverThread: Error while reading from socket: ", e);
                        state = 0;
                        continue;
                    }
                    if (nRead > 0) {
                        buf_position += nRead;
                        // Only a completely full buffer is offered. For example, reads of 100000,
                        // 100000 and 62144 bytes reach 262144 and produce one offer.
                        if (buf_position == rcv_buffer.length) {
                            // Hand the full sample buffer to the RTL-SDR data queue
                            RtlSdrDataQueue.offer(Arrays.copyOf(rcv_buffer, rcv_buffer.length));
                            // Reset buffer
                            rcv_buffer = null;
                            cntRcvRtlSdr++;
                        }
                    } else {
                        // The requested length is always above zero here, so this branch means
                        // read returned -1: the server closed the stream.
                        LoggerEbc.e("RTLSDRReceiver ReceiverThread: Couldn't read data from input stream. stop.");
                        state = 0;
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException ends the loop for good, through break.
                    LoggerEbc.e("RTLSDRReceiver ReceiverThread: Nullpointer! (Probably inputStream): ", e);
                    this.interrupt();
                    break;
                } catch (Exception e) {
                    LoggerEbc.e("RTLSDRReceiver ReceiverThread: Exception: ", e);
                    // interrupt() sets stopRequested, so the while condition ends the loop after
                    // this pass.
                    this.interrupt();
                }
            }
            // Runs on every exit path: the status flag is cleared and a socket that is still open
            // is closed.
            GlobalServiceStatus.INSTANCE.set_IsRTLSDRReceiverThreadRunning(false);
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            socket = null;
            inputStream = null;
            LoggerEbc.i("RTLSDRReceiver ReceiverThread END");
        }

        /**
         * Builds a 5-byte rtl_tcp command: one command byte, then the parameter in big-endian
         * order. Example: cmd 0x03 with param 1 gives 03 00 00 00 01, and cmd 127 with gain 300
         * gives 7F 00 00 01 2C.
         */
        private byte[] commandToByteArray(int cmd, int param) {
            return new byte[]
                    {
                            (byte) (cmd & 0xff),
                            (byte) ((param >> 24) & 0xff),
                            (byte) ((param >> 16) & 0xff),
                            (byte) ((param >> 8) & 0xff),
                            (byte) (param & 0xff)
                    };
        }
    }

}
