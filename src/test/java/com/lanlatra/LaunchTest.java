/*
 * Starts the game, joins, types /lanlatra toggle, and checks both the chat reply and that enabled
 * was saved as false.
 */
package com.lanlatra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LaunchTest {
    @Test
    void startsTheModAndSavesATypedToggle(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        String out = game.play("join", "/lanlatra toggle");
        assertTrue(out.contains("[chat] Snow particles disabled"), out);
        assertFalse(game.config().get("enabled").getAsBoolean());
    }
}
