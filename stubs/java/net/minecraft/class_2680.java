// Stand-in for Minecraft's BlockState (class_2680): the block, its tags and its full-cube test.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(block.id); }

    public boolean method_26234(class_1922 world, class_2338 pos) { return block.fullCube; }

    public class_3610 getFluidState() { return block.fluid ? class_3610.WATER : class_3610.EMPTY; }

    public boolean isAir() { return block == class_2248.AIR; }
}
