/*
 * Stand-in for the game server's Spectating marker component.
 */
package com.hypixel.hytale.server.core.modules.entity.component;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class Spectating {
    private static final ComponentType<EntityStore, Spectating> TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, Spectating> getComponentType() {
        return TYPE;
    }
}
