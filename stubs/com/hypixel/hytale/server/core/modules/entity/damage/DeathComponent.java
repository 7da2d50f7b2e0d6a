/*
 * Stand-in for the game server's DeathComponent marker component.
 */
package com.hypixel.hytale.server.core.modules.entity.damage;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class DeathComponent {
    private static final ComponentType<EntityStore, DeathComponent> TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, DeathComponent> getComponentType() {
        return TYPE;
    }
}
