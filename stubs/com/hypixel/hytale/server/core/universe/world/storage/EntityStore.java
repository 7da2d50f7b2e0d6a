/*
 * Stand-in for the game server's EntityStore: the type argument of the server's entity store.
 */
package com.hypixel.hytale.server.core.universe.world.storage;

public class EntityStore {
}
