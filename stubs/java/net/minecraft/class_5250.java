// Stand-in for Minecraft's MutableText (class_5250): content, style and appended siblings.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }

    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }

    public class_5250 method_27692(class_124 formatting) { return method_27695(formatting); }

    public class_5250 method_27695(class_124... formattings) {
        // Any modifier code sets bold in this stub, while Minecraft's MutableText sets the
        // matching flag, such as italic or underline.
        for (class_124 f : formattings) style = f.isModifier() ? style.method_10982(true) : style.method_10977(f);
        return this;
    }

    @Override public String getString() { return render(false); }

    /** The text as the chat shows it: formatting codes hidden, a link's URL beside its text. */
    public String render(boolean chat) {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        if (chat && style.click() != null) out.append(" <").append(style.click().value()).append('>');
        for (class_2561 sibling : siblings) out.append(sibling instanceof class_5250 m ? m.render(chat) : sibling.getString());
        return chat ? out.toString().replaceAll("§.", "") : out.toString();
    }

    private String translate() {
        String pattern = language().getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
        try {
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    /**
     * Reads only en_us.json from the classpath, once, for minecraft and each loaded mod, unlike
     * the game, which loads the selected language from resource packs.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            FabricLoader.getInstance().getAllMods().forEach(mod -> namespaces.add(mod.getMetadata().getId()));
            for (String namespace : namespaces) {
                try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return language;
    }
}
