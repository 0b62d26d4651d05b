// Stand-in for Minecraft's Block (class_2248): blocks made by id, each with one state and its item.
// Air, water and snow layers are not full cubes; water is a fluid; every other block is a full cube.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2248 {
    private static final Map<String, class_2248> BLOCKS = new ConcurrentHashMap<>();
    public static final class_2248 AIR = byId("minecraft:air");

    final String id;
    final boolean fullCube;
    final boolean fluid;
    private final class_1792 item;
    private final class_2680 state = new class_2680(this);

    private class_2248(String id) {
        this.id = id;
        this.fluid = id.equals("minecraft:water");
        this.fullCube = !fluid && !id.equals("minecraft:air") && !id.equals("minecraft:snow");
        this.item = new class_1792(id);
    }

    public static class_2248 byId(String id) { return BLOCKS.computeIfAbsent(id, class_2248::new); }

    public class_2680 getDefaultState() { return state; }

    public class_1792 method_8389() { return item; }
}
