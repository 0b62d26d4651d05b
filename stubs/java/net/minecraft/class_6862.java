// Stand-in for Minecraft's TagKey (class_6862): a tag with the ids of its members.
package net.minecraft;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_6862<T> {
    private final Set<String> members;

    public class_6862(String... members) { this.members = Stream.of(members).map(m -> class_2960.parse(m).toString()).collect(Collectors.toSet()); }

    public boolean contains(String id) { return members.contains(class_2960.parse(id).toString()); }
}
