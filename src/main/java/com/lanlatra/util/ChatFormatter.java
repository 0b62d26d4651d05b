/*
 * Builds styled chat components for the update notice, the short and boxed toggle feedback, a
 * clickable download link and the welcome message. Each builder starts from an empty root
 * component and appends pieces in order, so the append order is the order shown in chat.
 * createUpdateMessage routes its download line through createClickableLink. The methods are static
 * and keep no state, so they can be called in any order. The same border literal appears in
 * several builders, so changing its width means editing each copy.
 */
package com.lanlatra.util;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * Builds the mod's chat messages. User-facing words come from translation keys under
 * chat.lanlatra. Literals are used only for the border lines, glyphs, spacing, version
 * strings and the URL.
 */
public class ChatFormatter {

    /**
     * The version strings are inserted verbatim, each followed by a newline. downloadUrl is not
     * checked here: whatever string arrives, including the empty string UpdateChecker uses when a
     * version lists no files, becomes both the click target and the hover text of the link.
     */
    public static class_5250 createUpdateMessage(String currentVersion, String newVersion, String downloadUrl) {
        // The title is followed by "\n\n", which leaves a blank line before the body. The bottom
        // border has no trailing newline, so the message ends without an empty line.
        return class_2561.method_43473()
                // Верхняя граница
                .method_10852(class_2561.method_43470("❄ ┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈ ❄\n").method_27695(class_124.field_1062, class_124.field_1067))
                // Заголовок
                .method_10852(class_2561.method_43470("❅ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.update.title")
                        .method_27695(class_124.field_1075, class_124.field_1067))
                .method_10852(class_2561.method_43470("\n\n"))
                // Сообщение об обновлении
                .method_10852(class_2561.method_43470("❆ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.update.available")
                        .method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("\n"))
                // Текущая версия
                .method_10852(class_2561.method_43470("   "))
                .method_10852(class_2561.method_43471("chat.lanlatra.update.current")
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470(currentVersion + "\n").method_27692(class_124.field_1061))
                // Новая версия
                .method_10852(class_2561.method_43470("   "))
                .method_10852(class_2561.method_43471("chat.lanlatra.update.new")
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470(newVersion + "\n").method_27695(class_124.field_1060, class_124.field_1067))
                .method_10852(class_2561.method_43470("\n"))
                // Ссылка на загрузку
                .method_10852(createClickableLink(class_2561.method_43471("chat.lanlatra.update.download").getString(), downloadUrl))
                .method_10852(class_2561.method_43470("\n"))
                // Нижняя граница
                .method_10852(class_2561.method_43470("❄ ┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈ ❄").method_27695(class_124.field_1062, class_124.field_1067));
    }

    /**
     * Both branches build the same three-part line: the snow label, a literal space, then the on
     * or off label and a trailing glyph. Only the state key and the styles differ between them.
     */
    public static class_5250 createToggleMessage(boolean enabled) {
        // The label and glyph share one style per branch, so the whole line switches style
        // together when the state flips.
        if (enabled) {
            return class_2561.method_43473()
                    .method_10852(class_2561.method_43471("chat.lanlatra.toggle.snow")
                            .method_27695(class_124.field_1075, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(class_2561.method_43471("chat.lanlatra.toggle.on")
                            .method_27695(class_124.field_1060, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" ❆").method_27695(class_124.field_1075, class_124.field_1067));
        } else {
            return class_2561.method_43473()
                    .method_10852(class_2561.method_43471("chat.lanlatra.toggle.snow")
                            .method_27695(class_124.field_1080, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(class_2561.method_43471("chat.lanlatra.toggle.off")
                            .method_27695(class_124.field_1061, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" ❆").method_27695(class_124.field_1080, class_124.field_1067));
        }
    }

    /**
     * Uses the same bordered layout as the update message and reuses its title key,
     * chat.lanlatra.update.title, for the header.
     */
    public static class_5250 createDetailedToggleMessage(boolean enabled) {
        // The state component is chosen once and appended directly after the snow label with no
        // literal space between them, so any gap has to come from the translated strings.
        class_5250 state = enabled
                ? class_2561.method_43471("chat.lanlatra.toggle.detailed.enabled").method_27695(class_124.field_1060, class_124.field_1067)
                : class_2561.method_43471("chat.lanlatra.toggle.detailed.disabled").method_27695(class_124.field_1061, class_124.field_1067);
        // One style, chosen by enabled, is shared by the top and bottom borders so the frame
        // matches the state.
        class_124 lineColor = enabled ? class_124.field_1062 : class_124.field_1063;
        class_124 titleColor = enabled ? class_124.field_1075 : class_124.field_1080;
        return class_2561.method_43473()
                .method_10852(class_2561.method_43470("❄ ┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈ ❄\n").method_27695(lineColor, class_124.field_1067))
                .method_10852(class_2561.method_43470("❅ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.update.title").method_27695(titleColor, class_124.field_1067))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470("❆ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.toggle.snow").method_27692(class_124.field_1080))
                .method_10852(state)
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470("❄ ┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈ ❄").method_27695(lineColor, class_124.field_1067));
    }

    /**
     * text is wrapped as a literal, so callers pass text that is already translated.
     * createUpdateMessage does this by calling getString on the translation before passing it in.
     */
    public static class_5250 createClickableLink(String text, String url) {
        // The style is built up from an empty base style. It sets a colour, bold, a click action
        // carrying url, and a hover tooltip. The tooltip shows the translated download label
        // followed by the url itself, so the player can see the target before clicking.
        return class_2561.method_43470(text)
                .method_10862(class_2583.field_24360
                        .method_10977(class_124.field_1075)
                        .method_10982(true)
                        .method_10958(new class_2558(class_2558.class_2559.field_11749, url))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43471("chat.lanlatra.hover.download")
                                        .method_27692(class_124.field_1080)
                                        .method_10852(class_2561.method_43470(url)
                                                .method_27692(class_124.field_1062)))));
    }

    /**
     * keybind is passed as a format argument of chat.lanlatra.welcome.keybind rather than
     * concatenated, so the translation decides where the key name appears in the sentence.
     */
    public static class_5250 createWelcomeMessage(String keybind) {
        return class_2561.method_43473()
                .method_10852(class_2561.method_43470("❄ ┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈ ❄\n").method_27695(class_124.field_1062, class_124.field_1067))
                .method_10852(class_2561.method_43470("❅ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.welcome.title")
                        .method_27695(class_124.field_1075, class_124.field_1067))
                .method_10852(class_2561.method_43470("\n\n"))
                .method_10852(class_2561.method_43470("❆ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.welcome.subtitle").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470("❆ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43469("chat.lanlatra.welcome.keybind", keybind).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470("❆ ").method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43471("chat.lanlatra.welcome.modmenu").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("\n"))
                .method_10852(class_2561.method_43470("❄ ┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈┈ ❄").method_27695(class_124.field_1062, class_124.field_1067));
    }
}
