/*
 * Drives the mod through its player controls. Each test launches the game with Game, types input
 * lines such as chat commands, key presses and screen edits, and then checks the printed output
 * and the saved config/snow-particles.json. The reload tests use start, await, send and finish
 * instead of play, so they can edit the file while the game runs. Tests that play more than once
 * share one folder, so each run loads what the previous run saved.
 */
package com.lanlatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player's controls: the /lanlatra commands, the toggle key, the config screen and Mod Menu. */
class ControlsTest {
    /**
     * JUnit gives each test method a new folder here, and every Game built in one test shares it.
     */
    @TempDir Path dir;

    @Test
    void blizzardPresetIsAppliedSavedAndShownByInfo() throws Exception {
        Game game = new Game(dir);
        // "fps 45" sets the frame rate that info reports, and the preset runs before info so that
        // info shows the preset's values.
        String out = game.play("join", "fps 45", "/lanlatra preset blizzard_preset", "/lanlatra info");
        assertTrue(out.contains("[chat] Preset applied: Blizzard"), out);
        for (String shown : new String[] {"Particles per tick: 20", "Radius: 10", "Wind strength: 0.8", "FPS: 45", "Particle type: snowflake"}) {
            assertTrue(out.contains(shown), shown);
        }
        // Read from disk after the game quits, so these checks prove the preset was saved and not
        // only applied.
        JsonObject config = game.config();
        assertEquals(20, config.get("particlesPerTick").getAsInt());
        assertEquals(10, config.get("radius").getAsInt());
        assertTrue(config.get("windEnabled").getAsBoolean());
        assertEquals(0.8, config.get("windStrength").getAsDouble());
    }

    @Test
    void presetChangesOnlyItsOwnFields() throws Exception {
        Game game = new Game(dir);
        // A play with no lines just starts and quits, which leaves a config file to snapshot.
        game.play();
        JsonObject before = game.config();
        game.play("/lanlatra preset light_snow");
        JsonObject after = game.config();
        // These are the fields light_snow may change; every other key must keep the same JSON
        // value.
        Set<String> own = Set.of("particlesPerTick", "radius", "verticalSpeed", "horizontalSpeed", "windEnabled");
        for (String key : before.keySet()) {
            if (!own.contains(key)) assertEquals(before.get(key), after.get(key), key);
        }
        assertEquals(15, after.get("radius").getAsInt());
        assertFalse(after.get("windEnabled").getAsBoolean());
    }

    @Test
    void unknownPresetIsTheDispatchersErrorAndChangesNothing() throws Exception {
        Game game = new Game(dir);
        game.play();
        String before = Files.readString(game.configFile());
        // The stub dispatcher matches lanlatra and preset but finds no child named nosuch, so with
        // a node already matched it reports "Incorrect argument for command".
        String out = game.play("/lanlatra preset nosuch");
        assertTrue(out.contains("[chat] Incorrect argument for command"), out);
        assertEquals(before, Files.readString(game.configFile()));
    }

    @Test
    void reloadTakesHandEdits() throws Exception {
        Game game = new Game(dir);
        game.start();
        // Waiting for this line makes sure the game is up before the file is edited under it.
        game.await("initialized successfully");
        // The replace expects the saved file to hold "radius": 8 with one space; if the default or
        // the formatting differs, nothing changes and the info check fails.
        Files.writeString(game.configFile(), Files.readString(game.configFile()).replace("\"radius\": 8", "\"radius\": 4"));
        game.send("/lanlatra reload", "/lanlatra info");
        String out = game.finish();
        assertTrue(out.contains("[chat] Configuration reloaded"), out);
        assertTrue(out.contains("Radius: 4"), out);
    }

    @Test
    void reloadOfAMalformedOrEmptyFileGivesTheDefaults() throws Exception {
        for (String content : new String[] {"{\"radius\": ", ""}) {
            Game game = new Game(dir);
            // Radius 4 is loaded at start, so seeing Radius: 8 after the reload proves the
            // defaults replaced it.
            game.writeConfig("{\"radius\": 4}");
            game.start();
            game.await("initialized successfully");
            Files.writeString(game.configFile(), content);
            game.send("/lanlatra reload", "/lanlatra info");
            String out = game.finish();
            assertTrue(out.contains("Radius: 8"), out);
            // Only the malformed text logs the load failure; the empty file falls back to the
            // defaults silently.
            assertEquals(!content.isEmpty(), out.contains("Failed to load configuration"), out);
        }
    }

    @Test
    void blizzardCommandFlipsTheRuntimeFlagOnly() throws Exception {
        Game game = new Game(dir);
        String out = game.play("/lanlatra blizzard", "/lanlatra info", "/lanlatra blizzard");
        assertTrue(out.contains("[chat] Blizzard enabled"), out);
        assertTrue(out.contains("Blizzard: Включена"), out);
        assertTrue(out.contains("[chat] Blizzard disabled"), out);
        // A new run no longer shows the flag as on, so the blizzard flag is not saved.
        assertFalse(game.play("/lanlatra info").contains("Blizzard: Включена"));
    }

    @Test
    void toggleKeyShowsTheOverlayAndSaves() throws Exception {
        Game game = new Game(dir);
        // The first press turns snow off and the second turns it back on, so the overlays must
        // appear in that order and the file must end with enabled true.
        String out = game.play("join", "press n", "press n", "tick 1");
        int off = out.indexOf("[overlay] Snow: OFF");
        assertTrue(off >= 0 && out.indexOf("[overlay] Snow: ON") > off, out);
        assertTrue(Files.readString(game.configFile()).contains("\"enabled\": true"));
    }

    @Test
    void toggleKeyAndCommandBothPersistAcrossRestarts() throws Exception {
        Game game = new Game(dir);
        // Four runs share one folder, each starting from the state the previous run saved: the
        // command turns snow off, the key turns it on, the key turns it off, and the command turns
        // it on.
        assertTrue(game.play("/lanlatra toggle").contains("Snow particles disabled"));
        assertTrue(game.play("join", "press n", "tick 1").contains("[overlay] Snow: ON"));
        assertTrue(game.play("join", "press n", "tick 1").contains("[overlay] Snow: OFF"));
        assertTrue(game.play("/lanlatra toggle").contains("Snow particles enabled"));
    }

    @Test
    void configScreenSavesChangedValues() throws Exception {
        Game game = new Game(dir);
        // "set" edits a screen entry by its translation key; the refused "many" leaves radius at
        // 15, and "save" writes the file.
        String out = game.play("join", "/lanlatra gui", "set config.lanlatra.radius 15", "set config.lanlatra.windEnabled false",
            "set config.lanlatra.radius many", "save");
        assertTrue(out.contains("[screen] Snow Particles Settings\n[General]"), out);
        assertTrue(out.contains("[screen] refused 'many' for Radius: 15"), out);
        JsonObject config = game.config();
        assertEquals(15, config.get("radius").getAsInt());
        assertFalse(config.get("windEnabled").getAsBoolean());
    }

    @Test
    void modMenuOpensTheSameScreen() throws Exception {
        Game game = new Game(dir);
        game.play("modmenu", "set config.lanlatra.particleType cloud", "save");
        assertTrue(Files.readString(game.configFile()).contains("\"particleType\": \"cloud\""));
    }

    @Test
    void screenHoldsSlidersInBoundsRefusesMisfitsAndCloseSavesNothing() throws Exception {
        Game game = new Game(dir);
        game.play();
        String before = Files.readString(game.configFile());
        // Out-of-range numbers are clamped rather than refused: radius 99 becomes 20 and trail 0
        // becomes 1. The three refusals counted below are yes, rain and high.
        String out = game.play("/lanlatra gui", "set config.lanlatra.radius 99", "set config.lanlatra.trailParticlesPerTick 0",
            "set config.lanlatra.enabled yes", "set config.lanlatra.particleType rain", "set config.lanlatra.height high", "close");
        assertTrue(out.contains("[screen] Radius: 20 (default 8, 1..20)"), out);
        assertTrue(out.contains("[screen] Trail particles per tick: 1 (default 3, 1..10)"), out);
        assertEquals(3, Game.count(out, "[screen] refused"), out);
        // "close" leaves without saving, so the file must be unchanged.
        assertEquals(before, Files.readString(game.configFile()));
    }
}
