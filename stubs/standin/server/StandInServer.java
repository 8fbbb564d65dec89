/* Stand-in for two servers that can't be reached here: the MyBus API and the school bus delays page. Both
 * answers are computed from data files given to it and the current time. See README. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.nodes.Entities;

/**
 * On 127.0.0.1:
 * GET /api/v2/stops/{stop}?auth_token=... answers the next call of each scheduled time at that stop
 * (today's if still to come, else tomorrow's), soonest first; an unknown stop gets 404. The schedule
 * file has lines "stop,route,destination,HH:mm HH:mm ...".
 * GET /delays answers an HTML table, a row per line "line,operator,delay,schools,date" of the delays
 * file.
 */
public final class StandInServer {
    private StandInServer() {
    }

    public static HttpServer start(int port, final File schedule, final File delays) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v2/stops/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String stop = exchange.getRequestURI().getPath().substring("/api/v2/stops/".length());
                JsonObject calls = calls(rows(schedule, 4), stop);
                if (calls == null) {
                    answer(exchange, 404, "text/plain", "Unknown stop " + stop);
                } else {
                    answer(exchange, 200, "application/json", calls.toString());
                }
            }
        });
        server.createContext("/delays", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StringBuilder html = new StringBuilder("<html><body><table>"
                        + "<tr><th>Line</th><th>Operator</th><th>Delay</th><th>School(s)</th><th>Date</th></tr>");
                for (String[] row : rows(delays, 5)) {
                    html.append("<tr>");
                    for (String cell : row) {
                        html.append("<td>").append(Entities.escape(cell)).append("</td>");
                    }
                    html.append("</tr>");
                }
                answer(exchange, 200, "text/html", html.append("</table></body></html>").toString());
            }
        });
        server.start();
        return server;
    }

    static JsonObject calls(List<String[]> schedule, String stop) {
        LocalDateTime now = LocalDateTime.now();
        List<Map.Entry<LocalDateTime, JsonObject>> calls = new ArrayList<>();
        boolean known = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        for (String[] row : schedule) {
            if (!row[0].equals(stop)) continue;
            known = true;
            for (String time : row[3].trim().split("\\s+")) {
                LocalDateTime passing = now.toLocalDate().atTime(LocalTime.parse(time));
                if (passing.isBefore(now)) passing = passing.plusDays(1);
                JsonObject call = new JsonObject();
                call.addProperty("route", row[1]);
                JsonObject destination = new JsonObject();
                destination.addProperty("name", row[2]);
                call.add("destination", destination);
                call.addProperty("passing_time",
                        format.format(Date.from(passing.atZone(ZoneId.systemDefault()).toInstant())));
                calls.add(new AbstractMap.SimpleEntry<>(passing, call));
            }
        }
        if (!known) return null;
        calls.sort(Map.Entry.comparingByKey());
        JsonArray array = new JsonArray();
        for (Map.Entry<LocalDateTime, JsonObject> call : calls) array.add(call.getValue());
        JsonObject stopObject = new JsonObject();
        stopObject.add("calls", array);
        JsonObject answer = new JsonObject();
        answer.add("stop", stopObject);
        return answer;
    }

    /** The file's lines that have the given number of comma-separated fields; '#' starts a comment. */
    private static List<String[]> rows(File file, int fields) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split(",", -1);
            if (!line.startsWith("#") && row.length == fields) rows.add(row);
        }
        return rows;
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
