/*
 * Stand-in for the game server's PropComponent marker component.
 */
package com.hypixel.hytale.server.core.modules.entity.component;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class PropComponent {
    private static final ComponentType<EntityStore, PropComponent> TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, PropComponent> getComponentType() {
        return TYPE;
    }
}
