/*
 * Stand-in for the game server's CommandBase: a named chat command that the host runs.
 */
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.CommandContext;

public abstract class CommandBase {
    private final String name;
    private final String description;
    private boolean allowsExtraArguments;

    protected CommandBase(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public void setAllowsExtraArguments(boolean allowsExtraArguments) {
        this.allowsExtraArguments = allowsExtraArguments;
    }

    protected abstract void executeSync(CommandContext context);

    public String getName() {
        return name;
    }

    public void execute(CommandContext context) {
        executeSync(context);
    }
}
