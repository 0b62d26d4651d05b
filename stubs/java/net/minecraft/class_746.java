// Stand-in for Minecraft's ClientPlayerEntity (class_746): position, look, movement states, the
// held item, and messages to chat or the overlay.
package net.minecraft;

public class class_746 {
    private final class_310 client;
    public class_243 pos = new class_243(0.5, 64, 0.5);
    public class_243 look = new class_243(0, 0, 1);
    public boolean sprinting, sneaking, flying, onGround = true;
    public class_1799 mainHand = new class_1799("air");

    public class_746(class_310 client) { this.client = client; }

    public class_243 method_19538() { return pos; }
    public class_2338 method_24515() { return class_2338.ofFloored(pos.field_1352, pos.field_1351, pos.field_1350); }
    public class_243 method_5720() { return look; }
    /**
     * This height is fixed here; the game lowers it while sneaking.
     */
    public float method_5751() { return 1.62f; }
    public boolean method_24828() { return onGround; }
    public boolean method_5624() { return sprinting; }
    public boolean method_5715() { return sneaking; }
    public boolean method_6128() { return flying; }
    public class_1799 method_6047() { return mainHand; }

    public void method_7353(class_2561 message, boolean overlay) { client.show(message, overlay); }
}
