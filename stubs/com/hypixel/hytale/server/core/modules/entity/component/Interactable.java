/*
 * Stand-in for the game server's Interactable marker component.
 */
package com.hypixel.hytale.server.core.modules.entity.component;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class Interactable {
    private static final ComponentType<EntityStore, Interactable> TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, Interactable> getComponentType() {
        return TYPE;
    }
}
