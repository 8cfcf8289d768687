/*
 * Stand-in for the three online lookup services (registration data by ICAO address as a decimal
 * number, fallback data by hex, photos by hex), which can't be had here. A small HTTP server on
 * 127.0.0.1 answers from a data file (stubs/data/lookups.json: bodies keyed by lower-case hex;
 * it adds the address fields) and 404 for unknown aircraft. Photo URLs point at small PNGs it
 * serves itself. The app reaches it through the system property lookup_base_url.
 * Run: java eu.pribetec.dump1090.stubs.LookupServerStub 8089 stubs/data/lookups.json
 */
package eu.pribetec.dump1090.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class LookupServerStub {

    private LookupServerStub() {}

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); the caller stops it. */
    public static HttpServer start(int port, File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", ex -> {
            String[] parts = ex.getRequestURI().getPath().split("/");
            String kind = parts.length == 3 ? parts[1] : "";
            String key = parts.length == 3 ? parts[2].toLowerCase(Locale.US) : "";
            try {
                if (kind.equals("registration")) key = String.format(Locale.US, "%06x", Integer.parseInt(key));
            } catch (NumberFormatException e) {
                key = "";
            }
            JsonObject known = data.has(kind) && data.getAsJsonObject(kind).has(key)
                    ? data.getAsJsonObject(kind).getAsJsonObject(key).deepCopy() : null;
            if (kind.equals("img") && key.endsWith(".png")) {
                send(ex, 200, "image/png", png(key.hashCode()));
            } else if (known == null) {
                send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                if (kind.equals("registration")) known.addProperty("icao24", Integer.parseInt(key, 16));
                if (kind.equals("fallback")) known.addProperty("modeS", key.toUpperCase(Locale.US));
                if (kind.equals("photos")) {
                    JsonObject thumb = new JsonObject();
                    thumb.addProperty("src", base + "img/" + key + ".png");
                    known.add("thumbnail", thumb);
                    known.add("thumbnail_large", thumb);
                    JsonArray photos = new JsonArray();
                    photos.add(known);
                    known = new JsonObject();
                    known.add("photos", photos);
                }
                send(ex, 200, "application/json", known.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x40 PNG of one colour (8-bit RGB, no filter). */
    static byte[] png(int rgb) throws IOException {
        int w = 64, h = 40;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[] {8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    /** Arguments: port [data file]; runs until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/data/lookups.json");
        HttpServer server = start(port, data);
        System.out.println("Lookup stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
