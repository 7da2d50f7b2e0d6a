/*
 * Stand-in for the game server's Store: the live entities, each a Ref with its components by
 * ComponentType, and the resources by ResourceType, each made by its type's factory on first use.
 */
package com.hypixel.hytale.component;

import com.hypixel.hytale.component.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store<E> {
    private final Map<Ref<E>, Map<ComponentType<E, ?>, Object>> entities = new LinkedHashMap<>();
    private final Map<ResourceType<E, ?>, Object> resources = new HashMap<>();

    public Ref<E> addEntity(Holder<E> holder, AddReason reason) {
        Ref<E> ref = new Ref<>(this);
        entities.put(ref, new HashMap<>(holder.components));
        return ref;
    }

    public void removeEntity(Ref<E> ref, RemoveReason reason) {
        entities.remove(ref);
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Ref<E> ref, ComponentType<E, T> type) {
        Map<ComponentType<E, ?>, Object> components = entities.get(ref);
        return components == null ? null : (T) components.get(type);
    }

    public Archetype<E> getArchetype(Ref<E> ref) {
        return new Archetype<>(entities.get(ref).keySet());
    }

    @SuppressWarnings("unchecked")
    public <R> R getResource(ResourceType<E, R> type) {
        return (R) resources.computeIfAbsent(type, t -> type.factory.get());
    }

    /** The live entities that match the query, as one chunk. */
    public ArchetypeChunk<E> getChunk(Query<E> query) {
        List<Ref<E>> refs = new ArrayList<>();
        for (Ref<E> ref : entities.keySet()) {
            if (query.test(getArchetype(ref))) {
                refs.add(ref);
            }
        }
        return new ArchetypeChunk<>(this, refs);
    }
}
