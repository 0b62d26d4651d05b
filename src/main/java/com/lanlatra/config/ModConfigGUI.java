/*
 * Forwards config screen creation to ClothConfigGUI unchanged, parent included.
 */
package com.lanlatra.config;

import net.minecraft.class_437;

public class ModConfigGUI {
    public static class_437 createConfigScreen(class_437 parent) {
        return ClothConfigGUI.createConfigScreen(parent);
    }
}
