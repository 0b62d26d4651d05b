// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): breaking blocks.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    public boolean breaking;

    public class_636(class_310 client) { this.client = client; }

    public boolean method_2923() { return breaking; }

    /** The block turns to air; true when there was a block to break. */
    public boolean method_2899(class_2338 pos) {
        if (client.field_1687.method_8320(pos).isAir()) return false;
        // The block always becomes air here, even where the game would leave its fluid.
        client.field_1687.setBlock(pos, class_2248.AIR);
        return true;
    }
}
