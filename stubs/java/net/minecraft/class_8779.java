// Stand-in for Minecraft's AdvancementEntry (class_8779): the advancement it holds.
package net.minecraft;

public record class_8779(class_161 comp_1920) {}
