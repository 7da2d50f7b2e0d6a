/*
 * Stand-in for the game server's Holder: the components of an entity that is not yet in a Store.
 */
package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;

public class Holder<E> {
    final Map<ComponentType<E, ?>, Object> components = new HashMap<>();

    public <T> void addComponent(ComponentType<E, T> type, T component) {
        components.put(type, component);
    }
}
