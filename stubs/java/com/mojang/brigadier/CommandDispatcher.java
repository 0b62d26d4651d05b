// Stand-in for Brigadier's CommandDispatcher: walks the typed words through the literal nodes and
// runs the command of the last one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * In this stub, a repeated root literal replaces the old root; Brigadier merges them.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.put(command.getLiteral(), command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralArgumentBuilder<S>> children = roots;
        LiteralArgumentBuilder<S> node = null;
        int cursor = 0;
        // Only literal words match in this stub; Brigadier also parses argument nodes.
        for (String word : input.trim().split(" +")) {
            LiteralArgumentBuilder<S> next = children.get(word);
            if (next == null) {
                throw new CommandSyntaxException(node == null ? "Unknown or incomplete command" : "Incorrect argument for command", input, cursor);
            }
            node = next;
            children = node.getChildren();
            cursor = input.indexOf(word, cursor) + word.length();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, cursor);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
