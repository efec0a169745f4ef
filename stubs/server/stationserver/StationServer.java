/*
 * Stand-in for the three outside station services the app reads (the parkingInfo status
 * service, the Pingtung PBike map page and the Tainan TBike station list). No real service is
 * called: every answer is computed from a local tab-separated data file read once at start.
 *
 * Run: java stubs/server/stationserver/StationServer.java <port> <data.tsv>
 */
package stationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads every non-blank data row after the header line, failing on any row without exactly ten
 * tab-separated fields, then answers each request on one HTTP context by method and path. A POST
 * to the parkingInfo path keeps youbike rows within maxDistance metres (haversine on a 6371 km
 * sphere) of the body's lat and lng. The map page embeds pbike rows as two star-joined script
 * strings, and the station list returns tbike rows as JSON. Any other route gets 404, an
 * unreadable POST body 400 and a runtime failure 500.
 */
public class StationServer {
    /** One data row: system, station_no, name, address, district, lat, lng, available, empty, eyb. */
    private record Row(String system, String no, String name, String address, String district,
                       String lat, String lng, int available, int empty, int eyb) {}

    private final HttpServer server;
    private final List<Row> rows;

    private StationServer(HttpServer server, List<Row> rows) {
        this.server = server;
        this.rows = rows;
    }

    /** Reads dataFile (UTF-8) and starts serving on 127.0.0.1:port; port 0 picks a free port. */
    public static StationServer start(int port, Path dataFile) {
        try {
            List<Row> rows = new ArrayList<>();
            List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
            for (String line : lines.subList(1, lines.size())) {
                if (line.isBlank()) continue;
                String[] f = line.split("\t", -1);
                if (f.length != 10) throw new IllegalArgumentException("bad data line: " + line);
                rows.add(new Row(f[0], f[1], f[2], f[3], f[4], f[5], f[6],
                        Integer.parseInt(f[7]), Integer.parseInt(f[8]), Integer.parseInt(f[9])));
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StationServer s = new StationServer(http, rows);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST") && path.equals("/tw2/parkingInfo")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Double lat = number(body, "lat"), lng = number(body, "lng"), max = number(body, "maxDistance");
                if (lat == null || lng == null || max == null) {
                    send(ex, 400, "text/plain; charset=utf-8", "unreadable body");
                } else {
                    send(ex, 200, "application/json", parkingInfo(lat, lng, max));
                }
            } else if (method.equals("GET") && path.equals("/Station/Map.aspx")) {
                send(ex, 200, "text/html; charset=utf-8", pbikePage());
            } else if (method.equals("GET") && path.equals("/Service/zh_TW/Station/GetByStationCodes")) {
                send(ex, 200, "application/json", tbikeJson());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private String parkingInfo(double lat, double lng, double maxDistance) {
        StringBuilder sb = new StringBuilder("{\"retVal\":[");
        for (Row r : rows) {
            if (!r.system.equals("youbike")) continue;
            if (metres(lat, lng, Double.parseDouble(r.lat), Double.parseDouble(r.lng)) > maxDistance) continue;
            if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
            sb.append("{\"station_no\":").append(str(r.no))
              .append(",\"available_spaces\":").append(r.available)
              .append(",\"empty_spaces\":").append(r.empty)
              .append(",\"available_spaces_detail\":{\"eyb\":").append(r.eyb).append("}}");
        }
        return sb.append("]}").toString();
    }

    /** The app reads field 3 as empty and field 4 as available. */
    private String pbikePage() {
        List<String> coords = new ArrayList<>(), contents = new ArrayList<>();
        for (Row r : rows) {
            if (!r.system.equals("pbike")) continue;
            coords.add(r.lat + "," + r.lng);
            contents.add(r.name + "#" + r.address + "#" + r.empty + "#" + r.available);
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Station Map</title></head><body>\n"
                + "<div id=\"map\"></div>\n<script>\n"
                + "var stationCoordinate = " + str(String.join("*", coords)) + ";\n"
                + "var stationContent = " + str(String.join("*", contents)) + ";\n"
                + "</script>\n</body></html>\n";
    }

    private String tbikeJson() {
        StringBuilder sb = new StringBuilder("{\"$values\":[");
        for (Row r : rows) {
            if (!r.system.equals("tbike")) continue;
            if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
            sb.append("{\"StationCode\":").append(str(r.no))
              .append(",\"Name\":").append(str(r.name))
              .append(",\"District\":{\"Name\":").append(str(r.district)).append('}')
              .append(",\"Address\":").append(str(r.address))
              .append(",\"AvaliableCarCount\":").append(r.available)
              .append(",\"AvaliableSpaceCount\":").append(r.empty)
              .append(",\"Latitude\":").append(str(r.lat))
              .append(",\"Longitude\":").append(str(r.lng)).append('}');
        }
        return sb.append("]}").toString();
    }

    private static Double number(String body, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?[0-9][0-9.eE+-]*)").matcher(body);
        if (!m.find()) return null;
        try {
            return Double.parseDouble(m.group(1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A quoted string literal valid in both JSON and JavaScript. */
    private static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '<') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/stationserver/StationServer.java <port> <data.tsv>");
            System.exit(2);
        }
        StationServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        String base = "http://localhost:" + s.port();
        System.out.println("Station stand-in server running. Set:");
        System.out.println("  JieUbikeStopDAO.parkingInfoURL  = " + base + "/tw2/parkingInfo");
        System.out.println("  JieUbikePBikeDAO.stopListURL    = " + base + "/Station/Map.aspx");
        System.out.println("  JieUbikeTBikeDAO.stopListURL    = " + base + "/Service/zh_TW/Station/GetByStationCodes");
    }
}
