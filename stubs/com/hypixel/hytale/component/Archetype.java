/*
 * Stand-in for the game server's Archetype: the component types that an entity has.
 */
package com.hypixel.hytale.component;

import java.util.Set;

public class Archetype<E> {
    private final Set<ComponentType<E, ?>> types;

    Archetype(Set<ComponentType<E, ?>> types) {
        this.types = types;
    }

    public boolean contains(ComponentType<E, ?> type) {
        return types.contains(type);
    }
}
