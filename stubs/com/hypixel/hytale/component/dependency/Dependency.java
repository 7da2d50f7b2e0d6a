/*
 * Stand-in for the game server's Dependency of a system on another.
 */
package com.hypixel.hytale.component.dependency;

public interface Dependency<E> {
}
