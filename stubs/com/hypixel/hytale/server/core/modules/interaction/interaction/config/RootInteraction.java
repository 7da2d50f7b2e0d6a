/*
 * Stand-in for the game server's RootInteraction: with no interaction assets here, it keeps its id.
 */
package com.hypixel.hytale.server.core.modules.interaction.interaction.config;

public class RootInteraction {
    private final String id;

    private RootInteraction(String id) {
        this.id = id;
    }

    public static RootInteraction getRootInteractionOrUnknown(String id) {
        return new RootInteraction(id);
    }

    public String getId() {
        return id;
    }
}
