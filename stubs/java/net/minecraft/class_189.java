// Stand-in for Minecraft's AdvancementFrame (class_189): task, goal and challenge.
package net.minecraft;

public enum class_189 { field_1254, field_1249, field_1250 }
