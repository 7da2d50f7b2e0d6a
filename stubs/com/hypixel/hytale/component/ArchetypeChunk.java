/*
 * Stand-in for the game server's ArchetypeChunk: the entities of a Store that a query matched.
 */
package com.hypixel.hytale.component;

import java.util.List;

public class ArchetypeChunk<E> {
    private final Store<E> store;
    private final List<Ref<E>> refs;

    ArchetypeChunk(Store<E> store, List<Ref<E>> refs) {
        this.store = store;
        this.refs = refs;
    }

    public Ref<E> getReferenceTo(int index) {
        return refs.get(index);
    }

    public <T> T getComponent(int index, ComponentType<E, T> type) {
        return store.getComponent(refs.get(index), type);
    }

    public int size() {
        return refs.size();
    }
}
