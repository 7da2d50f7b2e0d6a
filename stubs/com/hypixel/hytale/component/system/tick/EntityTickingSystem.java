/*
 * Stand-in for the game server's EntityTickingSystem: a tick runs the per-entity tick for each
 * entity that the query matches, serially, then applies the command buffer.
 */
package com.hypixel.hytale.component.system.tick;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.dependency.Dependency;
import com.hypixel.hytale.component.query.Query;

import java.util.Set;

public abstract class EntityTickingSystem<E> {
    public abstract Query<E> getQuery();

    public Set<Dependency<E>> getDependencies() {
        return Set.of();
    }

    public boolean isParallel(int archetypeChunkSize, int taskCount) {
        return false;
    }

    public void tick(float dt, int systemIndex, Store<E> store) {
        ArchetypeChunk<E> chunk = store.getChunk(getQuery());
        CommandBuffer<E> commandBuffer = new CommandBuffer<>(store);
        for (int index = 0; index < chunk.size(); index++) {
            tick(dt, index, chunk, store, commandBuffer);
        }
        commandBuffer.apply();
    }

    public abstract void tick(float dt, int index, ArchetypeChunk<E> archetypeChunk, Store<E> store,
                              CommandBuffer<E> commandBuffer);
}
