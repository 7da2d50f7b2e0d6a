/*
 * Handles the /magnetism chat command, which reads and changes the shared MagnetismConfig
 * multiplier. With no arguments it reports the current value and the usage. "set <value>" parses
 * the value, range-checks it and stores it, and the config then saves it to disk. Any other input
 * prints the usage.
 */
package com.jaldafen.magnetism;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;

import java.awt.Color;
import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

public class MagnetismCommand extends CommandBase {
    private final MagnetismConfig config;

    public MagnetismCommand(MagnetismConfig config) {
        super("magnetism", "Configures item magnetism");
        this.config = config;
        // The arguments are split by hand from the raw input string below, so extra tokens past
        // the command name must be accepted.
        setAllowsExtraArguments(true);
    }

    @Override
    protected void executeSync(@NonNullDecl CommandContext context) {
        String input = context.getInputString();
        String[] tokens = input != null ? input.trim().split("\\s+") : new String[0];
        // The first token is the command name and is dropped: an input of "magnetism set 5" gives
        // tokens [magnetism, set, 5] and args [set, 5]. A blank input splits to a single empty
        // token, so args stays empty.
        String[] args = tokens.length > 1 ? Arrays.copyOfRange(tokens, 1, tokens.length) : new String[0];

        if (args.length == 0) {
            context.sendMessage(Message.raw("Current magnetism multiplier: " + config.getMultiplier()).color(Color.YELLOW));
            context.sendMessage(Message.raw("Usage: /magnetism set <value>").color(Color.WHITE));
            return;
        }

        String subCommand = args[0].toLowerCase();

        if (subCommand.equals("set") && args.length >= 2) {
            try {
                // parseFloat also accepts text such as "NaN" or "Infinity". The finiteness check
                // in isValidMultiplier rejects those, so setMultiplier is never handed a value it
                // would throw on. Tokens after the value are ignored.
                float newValue = Float.parseFloat(args[1]);
                if (MagnetismConfig.isValidMultiplier(newValue)) {
                    config.setMultiplier(newValue);
                    context.sendMessage(Message.raw("Magnetism multiplier set to: " + newValue).color(Color.GREEN));
                } else {
                    context.sendMessage(Message.raw("Multiplier must be a number between " +
                            MagnetismConfig.MIN_MULTIPLIER + " and " +
                            MagnetismConfig.MAX_MULTIPLIER).color(Color.RED));
                }
            } catch (NumberFormatException e) {
                context.sendMessage(Message.raw("Invalid number: " + args[1]).color(Color.RED));
            }
        } else {
            context.sendMessage(Message.raw("Usage: /magnetism set <value>").color(Color.WHITE));
        }
    }
}
