/*
 * Stand-in for the RTL-SDR driver app and its USB dongle (a device, so not available to runs and
 * tests). It is an rtl_tcp server on 127.0.0.1: on connect it sends the 12-byte header ("RTL0",
 * tuner type, gain count), reads and accepts the 5-byte commands, and streams unsigned 8-bit I/Q
 * at 2.4 MS/s, paced in real time, made of noise in which the given Mode S frames (hex) are
 * pulse-position modulated (8 us preamble + 1 us per bit), one after another every ~10 ms, round
 * and round. It computes nothing about aircraft.
 * Run: java eu.pribetec.dump1090.stubs.RtlTcpDriverStub -p 10121 stubs/data/frames.txt
 */
package eu.pribetec.dump1090.stubs;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class RtlTcpDriverStub {
    private static final int RATE = 2_400_000;
    private static final int CHUNK = 48_000;          // samples per write (20 ms)
    private static final int GAP = 24_000;            // samples from one frame start to the next (10 ms)
    private static final double BIT = RATE / 1e6;     // samples per microsecond
    private static final double AMPLITUDE = 50;
    private static final float[] NOISE = new float[1 << 16];    // Gaussian, sigma 4

    static {
        Random rnd = new Random(1090);
        for (int k = 0; k < NOISE.length; k++) NOISE[k] = (float) (rnd.nextGaussian() * 4);
    }

    private final int port;
    private final List<byte[]> frames = new ArrayList<>();
    private volatile ServerSocket server;
    private volatile Socket client;
    private Thread thread;

    public RtlTcpDriverStub(int port, List<String> hexFrames) {
        this.port = port;
        for (String hex : hexFrames) {
            byte[] f = new byte[hex.length() / 2];
            for (int k = 0; k < f.length; k++) f[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
            frames.add(f);
        }
    }

    /** Hex frames of a file: one a line, '#' starts a comment. */
    public static List<String> readFrames(File file) throws IOException {
        List<String> list = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath())) {
            String hex = line.replaceAll("#.*", "").trim();
            if (!hex.isEmpty()) list.add(hex);
        }
        return list;
    }

    public void start() throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "rtl_tcp stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The bound port (useful when started with port 0). */
    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
            Socket c = client;
            if (c != null) c.close();
            thread.join(2000);
        } catch (IOException | InterruptedException ignored) {
            // closing anyway
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                stream(s);
            } catch (IOException | InterruptedException e) {
                // client gone or server closed: wait for the next client
            }
        }
    }

    private void stream(Socket s) throws IOException, InterruptedException {
        OutputStream out = s.getOutputStream();
        out.write(ByteBuffer.allocate(12).put("RTL0".getBytes(StandardCharsets.US_ASCII)).putInt(5).putInt(29).array());
        InputStream in = s.getInputStream();
        Thread commands = new Thread(() -> {
            byte[] cmd = new byte[5];
            try {
                DataInputStream commandStream = new DataInputStream(in);
                while (true) commandStream.readFully(cmd);
            } catch (IOException ignored) {
                // client closed
            }
        }, "rtl_tcp stand-in commands");
        commands.setDaemon(true);
        commands.start();
        Random rnd = new Random();
        float[] env = new float[CHUNK + 400];
        byte[] iq = new byte[2 * CHUNK];
        long sent = 0, t0 = System.nanoTime();
        double next = GAP, phase = 0;
        int index = 0;
        while (!server.isClosed()) {
            while (!frames.isEmpty() && next < sent + CHUNK) {
                modulate(env, next - sent, frames.get(index++ % frames.size()));
                next += GAP + rnd.nextInt(1200) + rnd.nextDouble();
            }
            int noise = rnd.nextInt(NOISE.length);
            for (int k = 0; k < CHUNK; k++) {
                phase += 0.01;
                double a = env[k] * AMPLITUDE, i = 127.5 + NOISE[noise++ & 0xFFFF], q = 127.5 + NOISE[noise++ & 0xFFFF];
                if (a != 0) {
                    i += a * Math.cos(phase);
                    q += a * Math.sin(phase);
                }
                iq[2 * k] = sample(i);
                iq[2 * k + 1] = sample(q);
            }
            System.arraycopy(env, CHUNK, env, 0, env.length - CHUNK);
            Arrays.fill(env, env.length - CHUNK, env.length, 0f);
            out.write(iq);
            sent += CHUNK;
            long ahead = sent * 1_000_000_000L / RATE - (System.nanoTime() - t0);
            if (ahead > 0) Thread.sleep(ahead / 1_000_000L);
        }
    }

    private static byte sample(double v) {
        return (byte) Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Adds the pulses of one frame starting at sample start: preamble, then one 0.5 us pulse per bit. */
    private static void modulate(float[] env, double start, byte[] frame) {
        for (double us : new double[]{0, 1, 3.5, 4.5}) pulse(env, start + us * BIT);
        for (int b = 0; b < frame.length * 8; b++) {
            boolean one = (frame[b >> 3] & 0x80 >> (b & 7)) != 0;
            pulse(env, start + (8 + b + (one ? 0 : 0.5)) * BIT);
        }
    }

    /** A 0.5 us pulse from sample t on; a sample it covers partly gets that part of the amplitude. */
    private static void pulse(float[] env, double t) {
        double end = t + BIT / 2;
        for (int k = (int) t; k < end; k++) env[k] += (float) (Math.min(k + 1, end) - Math.max(k, t));
    }

    public static void main(String[] args) throws Exception {
        int port = 10121;
        String file = null;
        for (int k = 0; k < args.length; k++) {
            if (args[k].equals("-p")) port = Integer.parseInt(args[++k]);
            else if (args[k].startsWith("-")) k++;
            else file = args[k];
        }
        if (file == null) {
            System.err.println("usage: RtlTcpDriverStub [-p port] frames.txt");
            System.exit(2);
        }
        RtlTcpDriverStub stub = new RtlTcpDriverStub(port, readFrames(new File(file)));
        stub.start();
        System.out.println("rtl_tcp stand-in on 127.0.0.1:" + stub.getPort());
        stub.thread.join();
    }
}
