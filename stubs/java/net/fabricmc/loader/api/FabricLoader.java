// Stand-in for Fabric Loader's FabricLoader: the game folder, the mod of fabric.mod.json and its
// entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final JsonObject json;
    private final ModContainer mod;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
        try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
        mod = new ModContainer(new ModMetadata(json.get("id").getAsString(), new Version(json.get("version").getAsString())));
    }

    public static void create(Path gameDir) { instance = new FabricLoader(gameDir); }

    public static FabricLoader getInstance() { return instance; }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    public List<ModContainer> getAllMods() { return List.of(mod); }

    public Optional<ModContainer> getModContainer(String id) {
        return getAllMods().stream().filter(m -> m.getMetadata().getId().equals(id)).findFirst();
    }

    /** A new instance of each class listed under the key in fabric.mod.json's entrypoints. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonElement names = json.getAsJsonObject("entrypoints").get(key);
        if (names != null) for (JsonElement name : names.getAsJsonArray()) {
            try {
                entrypoints.add(type.cast(Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader())
                    .getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }

    public record ModContainer(ModMetadata metadata) {
        public ModMetadata getMetadata() { return metadata; }
    }

    public record ModMetadata(String id, Version version) {
        public String getId() { return id; }
        public Version getVersion() { return version; }
    }

    public record Version(String friendlyString) {
        public String getFriendlyString() { return friendlyString; }
    }
}
