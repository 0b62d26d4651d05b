// Stand-in for the game's main class: creates the client in the game folder, starts the mod's client
// entrypoints, then plays the game's part from typed lines (see the README for each line). Tasks
// handed to the client run after each line, as the game runs them each frame.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_161;
import net.minecraft.class_1799;
import net.minecraft.class_185;
import net.minecraft.class_189;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_367;
import net.minecraft.class_3965;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_8779;

/**
 * Unlike the game's main class, which parses launch options and hands control to the client's
 * render loop, this one takes the game's state from typed lines, and time moves only on a tick
 * line, at 50 ms a tick.
 */
public class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static class_310 client;
    private static long ticks;

    public static void main(String[] args) throws Exception {
        FabricLoader.create(Path.of(args.length > 0 ? args[0] : ""));
        client = new class_310();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        ClientCommandRegistrationCallback.EVENT.forEach(callback -> callback.register(DISPATCHER, new class_7157()));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            try {
                run(line.trim());
                client.runTasks();
            } catch (RuntimeException e) {
                System.out.println("[error] " + line.trim() + ": " + e);
            }
        }
        System.exit(0);
    }

    private static void run(String line) throws InterruptedException {
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), new FabricClientCommandSource(client));
            } catch (CommandSyntaxException e) {
                client.show(class_2561.method_43470(e.getMessage()), false);
            }
            return;
        }
        String[] w = line.split("\\s+");
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        switch (w[0]) {
            case "join" -> {
                client.field_1687 = new class_638();
                client.field_1724 = new class_746(client);
                client.field_1761 = new class_636(client);
                // The network handler and packet sender passed to join listeners are empty
                // objects, unlike the game's, which carry the connection.
                ClientPlayConnectionEvents.JOIN.forEach(l -> l.onPlayReady(new class_634(), new PacketSender() {}, client));
            }
            case "tick" -> {
                long next = System.nanoTime();
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    next += 50_000_000L;
                    Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
                    tick();
                }
            }
            case "press" -> class_304.onKeyPressed(Character.toUpperCase(w[1].charAt(0)));
            case "fps" -> client.fps = Integer.parseInt(w[1]);
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    client.method_1507(api.getModConfigScreenFactory().create(client.currentScreen));
                }
            }
            case "set" -> ((ClothConfigScreen) client.currentScreen).set(w[1], w[2]);
            case "save" -> ((ClothConfigScreen) client.currentScreen).save();
            case "close" -> ((ClothConfigScreen) client.currentScreen).close();
            case "player" -> player.pos = vector(w);
            case "look" -> player.look = vector(w);
            case "sprint" -> player.sprinting = on(w);
            case "sneak" -> player.sneaking = on(w);
            case "fly" -> player.flying = on(w);
            case "ground" -> player.onGround = on(w);
            case "weather" -> {
                world.raining = !w[1].equals("clear");
                world.thundering = w[1].equals("thunder");
            }
            case "biome" -> world.biome = class_2960.parse(w[1]).toString();
            case "dimension" -> world.dimension = Stream.of(class_1937.OVERWORLD, class_1937.field_25180, class_1937.field_25181)
                .filter(key -> key.id().equals(class_2960.parse(w[1]))).findFirst().orElseThrow();
            case "block" -> world.setBlock(position(w), class_2248.byId(class_2960.parse(w[4]).toString()));
            case "particles" -> world.printParticles();
            case "toast" -> {
                class_189 frame = switch (w[1]) {
                    case "task" -> class_189.field_1254;
                    case "goal" -> class_189.field_1249;
                    case "challenge" -> class_189.field_1250;
                    default -> throw new IllegalArgumentException("no frame " + w[1]);
                };
                client.toastManager.add(new class_367(new class_8779(new class_161(Optional.of(new class_185(frame))))));
            }
            case "hold" -> player.mainHand = new class_1799(class_2960.parse(w[1]).toString());
            case "mine" -> {
                class_2338 pos = position(w);
                client.field_1765 = new class_3965(new class_243(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), class_2350.UP, pos);
                client.field_1761.breaking = true;
            }
            case "break" -> {
                class_2338 pos = ((class_3965) client.field_1765).method_17777();
                boolean broken = client.field_1761.method_2899(pos);
                client.field_1761.breaking = false;
                System.out.println("[break] " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + broken
                    + ", now " + world.method_8320(pos).method_26204().method_8389());
            }
            default -> System.out.println("[error] unknown line: " + line);
        }
    }

    /** One client tick: the world and its particles, END_CLIENT_TICK, the queued tasks, then a frame of toasts. */
    private static void tick() {
        ticks++;
        if (client.field_1687 != null && !client.method_1493()) client.field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(client));
        client.runTasks();
        // Toasts are drawn once per tick with time ticks×50 ms, not each rendered frame on the
        // real clock; an advancement toast first drawn at tick 3 starts at 150 and hides at tick
        // 103, when 5150 - 150 reaches 5000.
        client.toastManager.draw(ticks * 50);
    }

    private static class_243 vector(String[] w) {
        return new class_243(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    private static class_2338 position(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static boolean on(String[] w) { return w[1].equals("on"); }
}
