/*
 * Stand-in for the game server's ComponentType: a component's key and a Query for it.
 */
package com.hypixel.hytale.component;

import com.hypixel.hytale.component.query.Query;

public class ComponentType<E, T> implements Query<E> {
    @Override
    public boolean test(Archetype<E> archetype) {
        return archetype.contains(this);
    }
}
