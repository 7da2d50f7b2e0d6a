/*
 * Stand-in for the game server's InteractionContext: here only its meta store of values by key.
 */
package com.hypixel.hytale.server.core.entity;

import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.protocol.InteractionType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.HashMap;
import java.util.Map;

public class InteractionContext {
    private final MetaStore metaStore = new MetaStore();

    /**
     * This stub ignores every argument and returns an empty context, whereas the game server's
     * context is built for the given manager, entity and interaction type.
     */
    public static InteractionContext forInteraction(InteractionManager manager, Ref<EntityStore> ref,
                                                    InteractionType type, CommandBuffer<EntityStore> buffer) {
        return new InteractionContext();
    }

    public MetaStore getMetaStore() {
        return metaStore;
    }

    public static class MetaStore {
        private final Map<Object, Object> values = new HashMap<>();

        public void putMetaObject(Object key, Object value) {
            values.put(key, value);
        }
    }
}
