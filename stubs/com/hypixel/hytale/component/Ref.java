/*
 * Stand-in for the game server's Ref: one entity of one Store.
 */
package com.hypixel.hytale.component;

public class Ref<E> {
    private final Store<E> store;

    Ref(Store<E> store) {
        this.store = store;
    }

    public Store<E> getStore() {
        return store;
    }
}
