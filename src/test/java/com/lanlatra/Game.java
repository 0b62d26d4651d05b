package com.lanlatra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the launcher as the README does: a child JVM on the test class path, in a game folder, with
 * the update API pointed at this machine (by default at a port where nothing listens).
 */
final class Game {
    static final String LAUNCHER = "net.fabricmc.loader.launch.Launcher";

    final Path dir;
    String updateApi = "http://127.0.0.1:9";
    private Process process;
    private Writer in;
    private BufferedReader out;
    private final StringBuilder output = new StringBuilder();

    Game(Path dir) { this.dir = dir; }

    static Process java(Path dir, String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        // Errors are merged into output so that log lines and printed lines come through one
        // reader in order. The game folder is the working directory, so config/ resolves inside
        // it.
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
    }

    /** Plays the lines, then quit; returns everything the game printed. */
    String play(String... lines) throws Exception {
        start();
        send(lines);
        return finish();
    }

    void start() throws IOException {
        // Output is cleared so that each run returns only its own lines. One Game may be run
        // several times over the same folder.
        output.setLength(0);
        // updateApi is read only here, so it must be set before start.
        process = java(dir, "-Dlanlatra.updateApi=" + updateApi, LAUNCHER);
        in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    void send(String... lines) throws IOException {
        for (String line : lines) in.write(line + "\n");
        in.flush();
    }

    /** Reads the output until a line holds the text. */
    void await(String text) throws IOException {
        // What await reads stays in output, so finish still returns the whole run.
        for (String line; (line = out.readLine()) != null; ) {
            output.append(line).append('\n');
            if (line.contains(text)) return;
        }
        throw new AssertionError("no '" + text + "' in:\n" + output);
    }

    String finish() throws Exception {
        send("quit");
        in.close();
        // The output is read to its end before waiting, so the child never blocks on a full pipe.
        for (String line; (line = out.readLine()) != null; ) output.append(line).append('\n');
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the game did not end");
        return output.toString();
    }

    Path configFile() { return dir.resolve("config/snow-particles.json"); }

    JsonObject config() throws IOException { return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject(); }

    /** Writes a config file before the game starts; keys left out keep their defaults. */
    void writeConfig(String json) throws IOException {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), json);
    }

    /** The particles printed in the output, each as x, y, z, vx, vy, vz. */
    static List<double[]> particles(String output, String type) {
        List<double[]> found = new ArrayList<>();
        for (String line : output.split("\n")) {
            // A line reads "[particle] type x y z <word> vx vy vz". Word 5 is skipped.
            String[] w = line.split(" ");
            if (!line.startsWith("[particle] " + type + " ")) continue;
            found.add(new double[] {Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                Double.parseDouble(w[6]), Double.parseDouble(w[7]), Double.parseDouble(w[8])});
        }
        return found;
    }

    /**
     * This counts matching lines, not occurrences within a line.
     */
    static long count(String output, String text) { return output.lines().filter(l -> l.contains(text)).count(); }
}
