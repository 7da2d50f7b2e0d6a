/*
 * Stand-in for the game server's DespawnComponent: the game time at which its entity despawns.
 */
package com.hypixel.hytale.server.core.modules.entity;

import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.modules.time.TimeResource;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class DespawnComponent {
    private static final ComponentType<EntityStore, DespawnComponent> TYPE = new ComponentType<>();
    private double despawnTime;

    public DespawnComponent(double despawnTime) {
        this.despawnTime = despawnTime;
    }

    public static ComponentType<EntityStore, DespawnComponent> getComponentType() {
        return TYPE;
    }

    public double getDespawnTime() {
        return despawnTime;
    }

    /** Sets the despawn time to now plus the lifetime. */
    public static void trySetDespawn(CommandBuffer<EntityStore> buffer, TimeResource time, Ref<EntityStore> ref,
                                     DespawnComponent despawn, float lifetimeSeconds) {
        despawn.despawnTime = time.getSeconds() + lifetimeSeconds;
    }
}
