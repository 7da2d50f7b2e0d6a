/*
 * Stand-in for the game server's Item asset: its id and its interaction ids by type.
 */
package com.hypixel.hytale.server.core.asset.type.item.config;

import com.hypixel.hytale.protocol.InteractionType;

import java.util.Map;

public class Item {
    private final String id;
    private final Map<InteractionType, String> interactions;

    public Item(String id, Map<InteractionType, String> interactions) {
        this.id = id;
        this.interactions = interactions;
    }

    public Map<InteractionType, String> getInteractions() {
        return interactions;
    }
}
