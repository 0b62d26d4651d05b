/*
 * On the first join after launch, queues a one-time welcome chat message while the config still
 * reports first run. When update checks are enabled, it also starts an update check whose result
 * is queued the same way. Every message passes through one scheduler thread, which waits a
 * tick-based delay and then hands the send to client.execute.
 */
package com.lanlatra.event;

import com.lanlatra.LanlaTraClient;
import com.lanlatra.config.ModConfig;
import com.lanlatra.keybind.KeybindHandler;
import com.lanlatra.update.UpdateChecker;
import com.lanlatra.util.ChatFormatter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_5250;

public class ClientEventHandler {
    
    /**
     * This flag is only ever set to true, so only the first join in a run shows messages; later
     * joins and reconnects return at once.
     */
    private static boolean hasShownThisSession = false;
    /**
     * A single worker thread runs every delayed message task.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    
    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (hasShownThisSession) return;
            hasShownThisSession = true;
            
            // First Time Popup
            if (ModConfig.isFirstRun()) {
                String keybind = KeybindHandler.getToggleKeybind().method_16007().getString();
                scheduleMessage(client, ChatFormatter.createWelcomeMessage(keybind), 40);
                // First run is cleared and saved right after queuing, so the welcome is not
                // repeated even if it is dropped because field_1724 is null when it fires.
                ModConfig.setFirstRun(false);
                ModConfig.save();
            }
            
            // Async Update Checker
            if (ModConfig.shouldCheckUpdates()) {
                UpdateChecker.checkForUpdatesAsync(updateInfo -> {
                    // Only a present result queues a message; an empty result shows nothing.
                    if (updateInfo.isPresent()) {
                        UpdateChecker.UpdateInfo info = updateInfo.get();
                        scheduleMessage(client, 
                            ChatFormatter.createUpdateMessage(getCurrentVersion(), info.version(), info.downloadUrl()), 
                            40);
                    }
                });
            }
        });
    }
    
    /**
     * Waits delayTicks * 50 ms on the scheduler thread, so 40 ticks is 2000 ms. It then runs the
     * send through client.execute and drops the message if field_1724 is null by then.
     */
    private static void scheduleMessage(class_310 client, class_5250 message, int delayTicks) {
        scheduler.schedule(() -> {
            client.execute(() -> {
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(message, false);
                }
            });
        }, delayTicks * 50L, TimeUnit.MILLISECONDS);
    }
    
    private static String getCurrentVersion() {
        return FabricLoader.getInstance()
            .getModContainer(LanlaTraClient.MOD_ID)
            .map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("1.0.0");
    }
}
