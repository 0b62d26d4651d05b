// Stand-in for Brigadier's CommandSyntaxException: what went wrong and where in the input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, String input, int cursor) {
        // The whole input up to the cursor is shown. Brigadier shows only its last ten characters.
        super(message + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]");
    }
}
