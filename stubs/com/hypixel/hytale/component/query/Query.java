/*
 * Stand-in for the game server's Query: picks the entities whose component types match.
 */
package com.hypixel.hytale.component.query;

import com.hypixel.hytale.component.Archetype;

import java.util.Arrays;

public interface Query<E> {
    boolean test(Archetype<E> archetype);

    @SafeVarargs
    static <E> Query<E> and(Query<E>... queries) {
        return archetype -> Arrays.stream(queries).allMatch(query -> query.test(archetype));
    }

    static <E> Query<E> not(Query<E> query) {
        return archetype -> !query.test(archetype);
    }
}
