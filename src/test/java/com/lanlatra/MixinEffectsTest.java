/*
 * Triggers toast and mining events from input lines and counts the sound and particle lines that
 * the mixin effects print. "toast" takes the toast's frame (goal, task or challenge). "mine" and
 * "break" act on a block placed with "block" while the player holds the item set with "hold".
 */
package com.lanlatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two mixins at work, applied by the real Mixin library as the launcher starts the game. */
class MixinEffectsTest {
    private static final String CHIME = "[sound] minecraft:block.amethyst_block.chime";

    @TempDir Path dir;

    @Test
    void goalToastPlaysTheChimeAndBurstOnce() throws Exception {
        // The chime is counted over 105 ticks, so it must play once rather than on every tick the
        // toast shows.
        String out = new Game(dir).play("join", "toast goal", "tick 5", "tick 100");
        assertEquals(1, Game.count(out, CHIME));
        int burst = Game.particles(out, "minecraft:glow").size();
        assertTrue(burst >= 20 && burst <= 30, "" + burst);
        assertEquals(15, Game.particles(out, "minecraft:enchant").size());
    }

    @Test
    void challengeToastBurstsFireworks() throws Exception {
        int burst = Game.particles(new Game(dir).play("join", "toast challenge", "tick 5"), "minecraft:firework").size();
        assertTrue(burst >= 30 && burst <= 45, "" + burst);
    }

    @Test
    void frameSwitchesAndTheMasterSwitchSilenceTheirToasts() throws Exception {
        Game game = new Game(dir);
        String out = game.play("join", "/lanlatra gui", "set config.lanlatra.goalEffectsEnabled false", "save", "toast goal", "tick 5");
        assertEquals(0, Game.count(out, CHIME) + Game.count(out, "minecraft:glow"));
        out = game.play("join", "toast task", "tick 5");
        assertEquals(1, Game.count(out, CHIME));
        assertTrue(Game.particles(out, "minecraft:end_rod").size() + Game.particles(out, "minecraft:snowflake").size() >= 10);
        // writeConfig replaces the whole file, so goalEffectsEnabled returns to its default and
        // only the master switch is off.
        game.writeConfig("{\"achievementEffectsEnabled\": false}");
        out = game.play("join", "toast challenge", "tick 5");
        assertEquals(0, Game.count(out, CHIME) + Game.count(out, "minecraft:firework"));
    }

    @Test
    void shovelMiningBurstsAtTheHitPointEveryThirdTickAndBreakingAtTheCentre() throws Exception {
        // The first 12 snowflakes sit at the centre of the mined block's top face, 0.5, 64, 2.5.
        // The last 6 come from the break, near the block's centre and rising, since p[4] is vy.
        String out = new Game(dir).play("join", "block 0 63 2 dirt", "hold iron_shovel", "mine 0 63 2", "tick 6", "break");
        List<double[]> all = Game.particles(out, "minecraft:snowflake");
        assertEquals(18, all.size());
        for (double[] p : all.subList(0, 12)) assertTrue(Math.abs(p[0] - 0.5) <= 0.13 && Math.abs(p[1] - 64) <= 0.13 && Math.abs(p[2] - 2.5) <= 0.13);
        assertTrue(out.contains("[break] 0 63 2 true, now minecraft:air"), out);
        List<double[]> broken = all.subList(12, 18);
        for (double[] p : broken) assertTrue(Math.abs(p[0] - 0.5) <= 0.45 && p[1] >= 63.1 && p[1] <= 63.6 && p[4] > 0);
    }

    @Test
    void noDigBurstWithoutAShovelOnStoneOrWhenTheBreakFails() throws Exception {
        Game game = new Game(dir);
        // Three cases must not burst: dirt without a shovel, stone with a shovel, and air, where
        // the break fails.
        for (String[] setup : new String[][] {{"block 0 63 2 dirt", "hold air"}, {"block 0 63 2 stone", "hold iron_shovel"},
                {"block 0 63 2 air", "hold iron_shovel"}}) {
            // Snow is toggled off so ambient snowflakes cannot be counted. It is toggled back on
            // at the end because the saved state carries into the next case's run.
            String out = game.play("join", "/lanlatra toggle", setup[0], setup[1], "mine 0 63 2", "tick 6", "break", "/lanlatra toggle");
            assertEquals(0, Game.particles(out, "minecraft:snowflake").size(), out);
        }
    }
}
