/*
 * Stand-in for the game server's ResourceType: a Store resource's key and factory.
 */
package com.hypixel.hytale.component;

import java.util.function.Supplier;

public class ResourceType<E, R> {
    final Supplier<R> factory;

    public ResourceType(Supplier<R> factory) {
        this.factory = factory;
    }
}
