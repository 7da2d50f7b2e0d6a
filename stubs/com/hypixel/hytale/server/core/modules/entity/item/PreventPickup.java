/*
 * Stand-in for the game server's PreventPickup marker component.
 */
package com.hypixel.hytale.server.core.modules.entity.item;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class PreventPickup {
    private static final ComponentType<EntityStore, PreventPickup> TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, PreventPickup> getComponentType() {
        return TYPE;
    }
}
