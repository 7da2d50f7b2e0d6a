/*
 * Stand-in for the game server's CommandBuffer: queues work on a Store and applies it in order.
 */
package com.hypixel.hytale.component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CommandBuffer<E> {
    private final Store<E> store;
    private final List<Consumer<Store<E>>> queue = new ArrayList<>();

    public CommandBuffer(Store<E> store) {
        this.store = store;
    }

    public void run(Consumer<Store<E>> work) {
        queue.add(work);
    }

    public void removeEntity(Ref<E> ref, RemoveReason reason) {
        run(store -> store.removeEntity(ref, reason));
    }

    public void addEntity(Holder<E> holder, AddReason reason) {
        run(store -> store.addEntity(holder, reason));
    }

    public <R> R getResource(ResourceType<E, R> type) {
        return store.getResource(type);
    }

    public void apply() {
        for (int i = 0; i < queue.size(); i++) {
            queue.get(i).accept(store);
        }
        queue.clear();
    }
}
