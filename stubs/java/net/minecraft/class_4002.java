// Stand-in for Minecraft's SpriteProvider (class_4002): the sprite names a particle type lists in
// assets/<namespace>/particles/<path>.json; a type without that file fails, as in the game.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class class_4002 {
    final List<String> sprites = new ArrayList<>();

    public class_4002(class_2960 type) {
        String path = "assets/" + type.namespace() + "/particles/" + type.path() + ".json";
        try (InputStream in = class_4002.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing texture list for particle " + type);
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("textures").forEach(t -> sprites.add(t.getAsString()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
