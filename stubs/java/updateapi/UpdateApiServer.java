// Replacement for the update API the mod asks for new versions: a small HTTP server on this machine
// holding the published versions from a JSON file. Start: UpdateApiServer PORT VERSIONS_JSON
// Each version in the file: project_id, version_number, loaders, date_published, files (with url).
package updateapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the versions file once at startup and serves it on the loopback address only, at the port
 * given as the first argument. Each reply keeps just the version_number and files of each matching
 * version. A path that doesn't fit the /v2/project/{id}/version pattern also gets 404. A project
 * the file holds, whose versions all lack an asked loader, gets 200 with an empty array.
 */
public class UpdateApiServer {
    private static final Pattern VERSIONS = Pattern.compile("/v2/project/([^/]+)/version");

    public static void main(String[] args) throws IOException {
        JsonArray published = JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/v2/project/", exchange -> answer(exchange, published));
        server.start();
        System.out.println("Update API on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The project's versions whose loaders include every asked loader, newest first; 404 for a project it doesn't hold. */
    private static void answer(HttpExchange exchange, JsonArray published) throws IOException {
        Matcher path = VERSIONS.matcher(exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getRawQuery();
        List<String> asked = new ArrayList<>();
        if (query != null) for (String param : query.split("&")) {
            if (param.startsWith("loaders=")) {
                String loaders = URLDecoder.decode(param.substring("loaders=".length()), StandardCharsets.UTF_8);
                JsonParser.parseString(loaders).getAsJsonArray().forEach(l -> asked.add(l.getAsString()));
            }
        }
        List<JsonObject> versions = new ArrayList<>();
        boolean known = false;
        for (JsonElement element : published) {
            JsonObject version = element.getAsJsonObject();
            if (!path.matches() || !version.get("project_id").getAsString().equals(path.group(1))) continue;
            known = true;
            List<String> loaders = new ArrayList<>();
            version.getAsJsonArray("loaders").forEach(l -> loaders.add(l.getAsString()));
            if (loaders.containsAll(asked)) versions.add(version);
        }
        versions.sort(Comparator.comparing((JsonObject v) -> Instant.parse(v.get("date_published").getAsString())).reversed());
        JsonArray body = new JsonArray();
        for (JsonObject version : versions) {
            JsonObject shown = new JsonObject();
            shown.add("version_number", version.get("version_number"));
            shown.add("files", version.get("files"));
            body.add(shown);
        }
        byte[] bytes = (known ? body.toString() : "{\"error\":\"not_found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(known ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
