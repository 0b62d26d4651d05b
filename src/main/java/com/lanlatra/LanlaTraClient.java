/*
 * Sets up the client side of the mod: it loads the config, registers particles, keybinds and event
 * handlers, then creates one shared SnowParticleManager. Every client tick, that manager and
 * DigParticleHandler run, but only while the client's field_1724 and field_1687 are both non-null.
 * It also registers a /lanlatra client command tree. Its subcommands apply presets, toggle the
 * mod, reload the config, flip the blizzard flag, open the config screen and print a status
 * summary. ModConfig.load is called before any of the other registrations.
 */
package com.lanlatra;

import com.lanlatra.config.ModConfig;
import com.lanlatra.config.ModConfigGUI;
import com.lanlatra.config.ModPresets;
import com.lanlatra.event.ClientEventHandler;
import com.lanlatra.keybind.KeybindHandler;
import com.lanlatra.particle.DigParticleHandler;
import com.lanlatra.particle.ModParticles;
import com.lanlatra.particle.SnowParticleManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanlaTraClient implements ClientModInitializer {
    public static final String MOD_ID = "lanlatra";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Assigned once in onInitializeClient and read by the tick callback; it stays null until that
     * method runs, so getParticleManager returns null before initialization.
     */
    private static SnowParticleManager particleManager;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Snow Particles Mod");

        ModConfig.load();
        ModParticles.register();
        KeybindHandler.register();
        ClientEventHandler.register();

        particleManager = new SnowParticleManager();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null && client.field_1687 != null) {
                // The order here means the snow manager ticks before DigParticleHandler within the
                // same client tick.
                particleManager.tick(client);
                DigParticleHandler.tick(client);
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            
            // The preset literal is built from the keys of ModPresets.PRESETS as they are when
            // this callback runs; presets added to the map afterwards get no subcommand from this
            // pass.
            var presetNode = ClientCommandManager.literal("preset");
            for (String presetName : ModPresets.PRESETS.keySet()) {
                // Each key becomes its own child literal, for example "/lanlatra preset <name>".
                // The lambda captures that iteration's presetName, so each subcommand applies only
                // its own preset.
                presetNode.then(ClientCommandManager.literal(presetName)
                    .executes(context -> {
                        ModPresets.applyPreset(presetName);
                        // The preset's display name is looked up by translation key built from the
                        // map key, so every preset key needs a matching
                        // "config.lanlatra.preset.<name>" entry.
                        context.getSource().sendFeedback(class_2561.method_43469("commands.lanlatra.preset.success", class_2561.method_43471("config.lanlatra.preset." + presetName)));
                        // Brigadier treats a positive return value as a success count; every
                        // subcommand here returns 1.
                        return 1;
                    })
                );
            }

            dispatcher.register(ClientCommandManager.literal("lanlatra")
                .then(presetNode)
                .then(ClientCommandManager.literal("gui").executes(context -> {
                    class_310 client = context.getSource().getClient();
                    LOGGER.info("Opening Config Screen via command...");
                    
                    // The screen is built and set inside a task passed to client.execute. Any
                    // exception from creating or setting it is logged there instead of propagating
                    // out of the task.
                    client.execute(() -> {
                        try {
                            // A null parent is passed, so the config screen has no parent screen
                            // supplied by this command.
                            class_437 gui = ModConfigGUI.createConfigScreen(null);
                            client.method_1507(gui);
                        } catch (Exception e) {
                            LOGGER.error("Failed to open config screen!", e);
                        }
                    });
                    return 1;
                }))
                .then(ClientCommandManager.literal("toggle").executes(context -> {
                    // Toggle flips the flag and saves immediately. The feedback below reads
                    // isEnabled again after the save, so the message reflects the new state.
                    ModConfig.setEnabled(!ModConfig.isEnabled());
                    ModConfig.save();
                    context.getSource().sendFeedback(class_2561.method_43471(ModConfig.isEnabled() ? "chat.lanlatra.command.toggle.enabled" : "chat.lanlatra.command.toggle.disabled"));
                    return 1;
                }))
                .then(ClientCommandManager.literal("reload").executes(context -> {
                    // Reload only repeats the same ModConfig.load call made at startup; no save
                    // happens first.
                    ModConfig.load();
                    context.getSource().sendFeedback(class_2561.method_43471("chat.lanlatra.command.reload"));
                    return 1;
                }))
                .then(ClientCommandManager.literal("blizzard").executes(context -> {
                    // Only the static field on SnowParticleManager is flipped. Unlike toggle, no
                    // ModConfig.save follows.
                    SnowParticleManager.forceBlizzard = !SnowParticleManager.forceBlizzard;
                    context.getSource().sendFeedback(class_2561.method_43471(SnowParticleManager.forceBlizzard ? "chat.lanlatra.command.blizzard.enabled" : "chat.lanlatra.command.blizzard.disabled"));
                    return 1;
                }))
                .then(ClientCommandManager.literal("info").executes(context -> {
                    class_310 client = context.getSource().getClient();
                    // The summary alternates translated labels in one formatting with literal
                    // values in another. The mod name and version are a fixed literal, and the
                    // on/off words for status and wind are literal text carrying inline § colour
                    // codes rather than translation keys.
                    class_5250 info = class_2561.method_43473()
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.title").method_27692(class_124.field_1065)).method_10852(class_2561.method_43470("\n"))
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.mod").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" WinterParticles v1.10\n").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.status").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(ModConfig.isEnabled() ? " §aВключен\n" : " §cВыключен\n").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.particle_type").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" " + ModConfig.getParticleType() + "\n").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.radius").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" " + ModConfig.getRadius() + "\n").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.particles_per_tick").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" " + ModConfig.getParticlesPerTick() + "\n").method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43471("chat.lanlatra.info.wind").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(ModConfig.isWindEnabled() ? " §aВключен\n" : " §cВыключен\n").method_27692(class_124.field_1068));
                    
                    // The wind strength line is appended only when wind is enabled, so the summary
                    // is one line shorter when wind is off.
                    if (ModConfig.isWindEnabled()) {
                        info.method_10852(class_2561.method_43471("chat.lanlatra.info.wind_strength").method_27692(class_124.field_1075));
                        info.method_10852(class_2561.method_43470(" " + ModConfig.getWindStrength() + "\n").method_27692(class_124.field_1068));
                    }
                    
                    info.method_10852(class_2561.method_43471("chat.lanlatra.info.blizzard").method_27692(class_124.field_1075));
                    info.method_10852(class_2561.method_43470(SnowParticleManager.forceBlizzard ? " §aВключена\n" : " §cВыключена\n").method_27692(class_124.field_1068));
                    info.method_10852(class_2561.method_43471("chat.lanlatra.info.fps").method_27692(class_124.field_1075));
                    // The value from method_47599 is printed under the fps label.
                    info.method_10852(class_2561.method_43470(" " + client.method_47599() + "\n").method_27692(class_124.field_1068));
                    // The closing separator has no trailing newline, unlike the value lines above
                    // it.
                    info.method_10852(class_2561.method_43470("============================").method_27692(class_124.field_1065));
                    
                    context.getSource().sendFeedback(info);
                    return 1;
                }))
            );
        });

        LOGGER.info("Snow Particles Mod initialized successfully");
    }

    public static SnowParticleManager getParticleManager() { return particleManager; }
}
