// Stand-in for Minecraft's Screen (class_437): a titled screen; its text is what it shows.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) { this.title = title; }

    @Override public String toString() { return title.getString(); }
}
