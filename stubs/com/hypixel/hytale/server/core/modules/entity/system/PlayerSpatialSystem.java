/*
 * Stand-in for the game server's PlayerSpatialSystem: fills the player spatial index each tick.
 */
package com.hypixel.hytale.server.core.modules.entity.system;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.spatial.SpatialStructure;
import com.hypixel.hytale.component.system.tick.EntityTickingSystem;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class PlayerSpatialSystem extends EntityTickingSystem<EntityStore> {
    @Override
    public Query<EntityStore> getQuery() {
        return Query.and(EntityModule.get().getPlayerComponentType(), TransformComponent.getComponentType());
    }

    private static SpatialStructure<Ref<EntityStore>> index(Store<EntityStore> store) {
        return store.getResource(EntityModule.get().getPlayerSpatialResourceType()).getSpatialStructure();
    }

    @Override
    public void tick(float dt, int systemIndex, Store<EntityStore> store) {
        index(store).clear();
        super.tick(dt, systemIndex, store);
    }

    @Override
    public void tick(float dt, int index, ArchetypeChunk<EntityStore> archetypeChunk, Store<EntityStore> store,
                     CommandBuffer<EntityStore> commandBuffer) {
        index(store).add(archetypeChunk.getReferenceTo(index),
                archetypeChunk.getComponent(index, TransformComponent.getComponentType()).getPosition());
    }
}
