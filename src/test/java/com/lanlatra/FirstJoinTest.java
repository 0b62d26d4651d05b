/*
 * Checks the one-time welcome and the update notice. checkAgainst writes a JSON array of versions
 * and starts updateapi.UpdateApiServer as a child JVM that serves it. It then points a fresh
 * game's updateApi at the URL the server prints first and plays join, a toggle and 60 ticks, after
 * which the tests look for the notice in the output.
 */
package com.lanlatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The welcome on the first join, and the update check against the replacement update API. */
class FirstJoinTest {
    private static final String UPDATE = "A new version is available!";

    @TempDir Path dir;

    @Test
    void welcomeShowsOnceWithTheToggleKey() throws Exception {
        Game game = new Game(dir);
        // Fifty ticks give the welcome time to appear; the second join in the same folder must not
        // show it, because firstRun was saved as false.
        String out = game.play("join", "tick 50");
        assertTrue(out.contains("❅ Welcome to Snow Particles!") && out.contains("❆ Press N to turn the snow on or off."), out);
        assertFalse(game.config().get("firstRun").getAsBoolean());
        assertFalse(game.play("join", "tick 50").contains("Welcome"));
    }

    /** Plays join and 60 ticks against an update API holding the versions (date_published, loader). */
    private String checkAgainst(Map<String, String[]> versions) throws Exception {
        StringBuilder json = new StringBuilder("[");
        // json.length() > 1 means an entry already follows the opening bracket, so every entry
        // except the first gets a leading comma.
        versions.forEach((number, v) -> json.append(json.length() > 1 ? "," : "").append("{\"project_id\": \"winter-particles\", ")
            .append("\"version_number\": \"").append(number).append("\", \"loaders\": [\"").append(v[1]).append("\"], \"date_published\": \"")
            .append(v[0]).append("\", \"files\": [{\"url\": \"http://127.0.0.1/files/").append(number).append(".jar\"}]}"));
        Path published = Files.writeString(dir.resolve("versions.json"), json.append("]"));
        Process server = Game.java(dir, "updateapi.UpdateApiServer", "0", published.toString());
        try {
            String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // Each call gets a new game folder, so repeated calls in one test do not share a saved
            // config.
            Game game = new Game(Files.createTempDirectory(dir, "game"));
            game.updateApi = started.substring(started.indexOf("http"));
            return game.play("join", "/lanlatra toggle", "tick 60");
        } finally {
            // Stopped in finally so the server does not outlive a failed play.
            server.destroy();
        }
    }

    @Test
    void newerFabricVersionShowsTheUpdateWithItsLink() throws Exception {
        // 1.12 is the newest version but is not for fabric, so 1.11 is the one offered over the
        // current 1.10, with its own file URL.
        String out = checkAgainst(Map.of("1.11", new String[] {"2026-02-01T00:00:00Z", "fabric"},
            "1.12", new String[] {"2026-03-01T00:00:00Z", "forge"}, "1.10", new String[] {"2026-01-01T00:00:00Z", "fabric"}));
        assertTrue(out.contains("Current version: 1.10\n   New version: 1.11\n"), out);
        assertTrue(out.contains("[Download] <http://127.0.0.1/files/1.11.jar>"), out);
    }

    @Test
    void onlyAHigherOrUnparsableNumberCountsAsNewer() throws Exception {
        // 1.99999999999 has a part beyond the int range, and it is the only entry expected to
        // count as newer.
        Map<String, Boolean> newer = Map.of("1.10", false, "1.9", false, "1.10.0", false, "1.10-beta", false, "1.99999999999", true);
        newer.forEach((number, expected) -> {
            try {
                String out = checkAgainst(Map.of(number, new String[] {"2026-02-01T00:00:00Z", "fabric"}));
                assertEquals(expected, out.contains(UPDATE), number + ":\n" + out);
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so they are rethrown as a failing
                // assertion.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void unreachableUpdateApiIsLoggedAndTheGameGoesOn() throws Exception {
        // Nothing answers at the default update API port, so the check logs an error and info
        // still replies.
        String out = new Game(dir).play("join", "tick 50", "/lanlatra info");
        assertFalse(out.contains(UPDATE));
        assertTrue(out.contains("ERROR lanlatra - Ошибка API"), out);
        assertTrue(out.contains("[chat] ===== Snow Particles ====="), out);
    }
}
