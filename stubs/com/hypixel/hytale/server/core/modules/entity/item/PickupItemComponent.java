/*
 * Stand-in for the game server's PickupItemComponent marker component.
 */
package com.hypixel.hytale.server.core.modules.entity.item;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class PickupItemComponent {
    private static final ComponentType<EntityStore, PickupItemComponent> TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, PickupItemComponent> getComponentType() {
        return TYPE;
    }
}
