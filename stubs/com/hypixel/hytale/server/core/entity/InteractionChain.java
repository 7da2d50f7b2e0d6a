/*
 * Stand-in for the game server's InteractionChain: an interaction type and its root interaction.
 */
package com.hypixel.hytale.server.core.entity;

import com.hypixel.hytale.protocol.InteractionType;
import com.hypixel.hytale.server.core.modules.interaction.interaction.config.RootInteraction;

public class InteractionChain {
    private final InteractionType type;
    private final RootInteraction root;

    InteractionChain(InteractionType type, RootInteraction root) {
        this.type = type;
        this.root = root;
    }

    @Override
    public String toString() {
        return type + " " + root.getId();
    }
}
