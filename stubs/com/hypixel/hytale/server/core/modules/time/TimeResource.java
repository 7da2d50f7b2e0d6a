/*
 * Stand-in for the game server's TimeResource: the game time in seconds, which the host advances.
 */
package com.hypixel.hytale.server.core.modules.time;

import com.hypixel.hytale.component.ResourceType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class TimeResource {
    private static final ResourceType<EntityStore, TimeResource> TYPE = new ResourceType<>(TimeResource::new);
    private double seconds;

    public static ResourceType<EntityStore, TimeResource> getResourceType() {
        return TYPE;
    }

    public double getSeconds() {
        return seconds;
    }

    public void advance(double dt) {
        seconds += dt;
    }
}
