/*
 * Checks the ambient snow by playing ticks and counting snowflake lines. Typing /lanlatra info
 * prints a header starting with "[chat] =====", and parts splits the output at it. So part[i]
 * holds what printed before the (i+1)th info, and the last part holds what followed the last info.
 * In these runs the spawn area is centred near 0.5, 65.62, 5.5.
 */
package com.lanlatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Snow around the player, all of it from SnowParticleManager.tick. */
class SnowTest {
    /** A chat line the tests type to split the output into parts. */
    private static final String MARK = "/lanlatra info";

    @TempDir Path dir;

    private static String[] parts(String out) { return out.split("\\[chat\\] ====="); }

    private static int snow(String part, String type) { return Game.particles(part, type).size(); }

    @Test
    void ambientSnowFadesInAheadOfTheEyesAndOutAfterAToggle() throws Exception {
        String out = new Game(dir).play("join", "tick 20", MARK, "tick 20", "/lanlatra toggle", "tick 20", MARK, "tick 40");
        // Also split at the toggle reply, giving four parts: the first and second 20 ticks of
        // fade-in, the 20 ticks after the toggle, and the last 40.
        String[] part = out.split("\\[chat\\] =====|\\[chat\\] Snow particles disabled");
        int first = snow(part[0], "minecraft:snowflake"), second = snow(part[1], "minecraft:snowflake");
        int fading = snow(part[2], "minecraft:snowflake");
        assertTrue(0 < first && first < second && 0 < fading && fading < second, first + " " + second + " " + fading);
        assertEquals(0, snow(part[3], "minecraft:snowflake"));
        for (double[] p : Game.particles(out, "minecraft:snowflake")) {
            // Every flake lies within the default radius 8 of the spawn centre and falls at
            // exactly -0.05.
            assertTrue(Math.abs(p[0] - 0.5) <= 8 && Math.abs(p[1] - 65.62) <= 8 && Math.abs(p[2] - 5.5) <= 8, p[0] + " " + p[1] + " " + p[2]);
            assertEquals(-0.05, p[4]);
        }
    }

    @Test
    void snowNeedsASnowyBiomeSnowfallAndFrameRate() throws Exception {
        Game game = new Game(dir);
        game.writeConfig("{\"onlyInSnowBiomes\": true, \"onlyWhenSnowing\": true}");
        // The parts cover the default biome, a snowy biome in clear weather, the same biome in
        // rain, and play after the frame rate drops to 20; only rain in the snowy biome produces
        // snow.
        String[] part = parts(game.play("join", "tick 30", MARK, "biome snowy_taiga", "tick 30", MARK, "weather rain", "tick 30", MARK,
            "fps 20", "tick 20"));
        assertEquals(0, snow(part[0], "minecraft:snowflake"));
        assertEquals(0, snow(part[1], "minecraft:snowflake"));
        assertTrue(snow(part[2], "minecraft:snowflake") > 0);
        assertEquals(0, snow(part[3], "minecraft:snowflake"));
    }

    @Test
    void elytraFlightMultipliesSnowInAHalfRadiusAndSneakingThinsIt() throws Exception {
        // Part 1 is 10 ticks of elytra flight, with at least 40 flakes within 4 blocks
        // horizontally, half the radius; part 2 is sneaking, with none.
        String[] part = parts(new Game(dir).play("join", "tick 40", MARK, "fly on", "tick 10", MARK, "fly off", "sneak on", "tick 10"));
        List<double[]> flying = Game.particles(part[1], "minecraft:snowflake");
        assertTrue(flying.size() >= 40, "" + flying.size());
        for (double[] p : flying) assertTrue(Math.abs(p[0] - 0.5) <= 4 && Math.abs(p[2] - 5.5) <= 4);
        assertEquals(0, snow(part[2], "minecraft:snowflake"));
    }

    @Test
    void eachDimensionHasItsParticleType() throws Exception {
        Game game = new Game(dir);
        game.writeConfig("{\"physicsParticles\": true}");
        // The Nether gives white_ash, the End gives firework, and the overworld gives the physics
        // particle because physicsParticles is on.
        String[] part = parts(game.play("join", "dimension the_nether", "tick 20", MARK, "dimension the_end", "tick 10", MARK,
            "dimension overworld", "tick 5"));
        assertTrue(snow(part[0], "minecraft:white_ash") > 0 && snow(part[0], "lanlatra:physics_snow") == 0);
        assertTrue(snow(part[1], "minecraft:firework") > 0 && snow(part[1], "minecraft:white_ash") == 0);
        assertTrue(snow(part[2], "lanlatra:physics_snow") > 0 && snow(part[2], "minecraft:firework") == 0);
    }

    @Test
    void blizzardQuadruplesTheSnowAndFallsFaster() throws Exception {
        int calm = snow(new Game(dir).play("join", "tick 20"), "minecraft:snowflake");
        List<double[]> forced = Game.particles(new Game(dir).play("join", "/lanlatra blizzard", "tick 20"), "minecraft:snowflake");
        // Allows three times the calm count, and requires more than 20 so that a calm count of
        // zero cannot pass.
        assertTrue(forced.size() >= 3 * calm && forced.size() > 20, calm + " " + forced.size());
        // Thunder alone (storm[0]) keeps the normal fall speed; thunder in snowy_plains (storm[1])
        // falls at -0.2, like the forced blizzard.
        String[] storm = parts(new Game(dir).play("join", "weather thunder", "tick 20", MARK, "biome snowy_plains", "tick 10"));
        List<double[]> blizzard = new ArrayList<>(forced);
        blizzard.addAll(Game.particles(storm[1], "minecraft:snowflake"));
        for (double[] p : blizzard) assertEquals(-0.2, p[4]);
        for (double[] p : Game.particles(storm[0], "minecraft:snowflake")) assertEquals(-0.05, p[4]);
    }

    @Test
    void noSnowSpawnsInFullBlocksFluidsLeavesOrGlass() throws Exception {
        Game game = new Game(dir);
        // Radius 1 keeps every spawn inside the 3×3×3 cube, x -1..1, y 64..66, z 4..6, that each
        // round fills, and 20 per tick makes snow show up readily in the empty round.
        game.writeConfig("{\"radius\": 1, \"particlesPerTick\": 20}");
        List<String> lines = new ArrayList<>(List.of("join"));
        for (String block : new String[] {"stone", "water", "oak_leaves", "glass", "air"}) {
            for (int x = -1; x <= 1; x++) for (int y = 64; y <= 66; y++) for (int z = 4; z <= 6; z++) lines.add("block " + x + " " + y + " " + z + " " + block);
            lines.addAll(List.of("tick 10", MARK));
        }
        String[] part = parts(game.play(lines.toArray(String[]::new)));
        // The stone, water, leaves and glass rounds give no snow; refilling the cube with air
        // brings it back.
        for (int i = 0; i < 4; i++) assertEquals(0, snow(part[i], "minecraft:snowflake"), "part " + i);
        assertTrue(snow(part[4], "minecraft:snowflake") > 0);
    }

    @Test
    void sprintLeavesATrailAndLandingPuffsWithItsSound() throws Exception {
        // The parts cover sprinting from x 0.5 to 3.5, a fall and landing, and one tick after a
        // 97-block jump made while snow was off.
        String[] part = parts(new Game(dir).play("join", "sprint on", "tick 1", "player 3.5 64 0.5", "tick 1", MARK,
            "tick 20", "ground off", "tick 1", "ground on", "tick 1",
            "/lanlatra toggle", "tick 60", "player 100.5 64 0.5", "/lanlatra toggle", MARK, "tick 1"));
        List<double[]> trail = Game.particles(part[0], "minecraft:snowflake");
        assertEquals(33, trail.size());
        for (double[] p : trail) {
            // The trail lies along the sprinted segment, widened by 0.21, at y about 64.81, with
            // each flake falling at -0.025.
            assertTrue(p[0] > 0.29 && p[0] < 3.71 && Math.abs(p[1] - 64.81) <= 0.16 && Math.abs(p[2] - 0.5) <= 0.21);
            assertEquals(-0.025, p[4]);
        }
        // Puffs are picked out from the ambient snow by their exact vy of 0.08 and y of 64.01.
        assertEquals(15, Game.particles(part[1], "minecraft:snowflake").stream().filter(p -> p[4] == 0.08 && p[1] == 64.01).count());
        assertEquals(1, Game.count(part[1], "[sound] minecraft:block.powder_snow.fall 3.50 64.00 0.50"));
        assertEquals(0, Game.particles(part[2], "minecraft:snowflake").stream().filter(p -> p[4] == -0.025).count());
    }

    @Test
    void physicsSnowFallsOntoTheFloorAndStops() throws Exception {
        Game game = new Game(dir);
        game.writeConfig("{\"physicsParticles\": true}");
        List<String> lines = new ArrayList<>(List.of("join"));
        // A stone floor at y 63 lies under the whole snow area.
        for (int x = -8; x <= 8; x++) for (int z = -3; z <= 14; z++) lines.add("block " + x + " 63 " + z + " stone");
        lines.addAll(List.of("tick 60", "particles"));
        String out = game.play(lines.toArray(String[]::new));
        // The "particles" input lists living particles, and field 3 of each line is y.
        List<String> live = out.lines().filter(l -> l.startsWith("[live] lanlatra:physics_snow ")).toList();
        assertTrue(live.size() > 10, out);
        assertTrue(live.stream().anyMatch(l -> {
            double y = Double.parseDouble(l.split(" ")[3]);
            return y >= 64 && y < 64.2;
        }), String.join("\n", live));
    }
}
