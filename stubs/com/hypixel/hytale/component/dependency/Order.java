/*
 * Stand-in for the game server's Order of a system dependency.
 */
package com.hypixel.hytale.component.dependency;

public enum Order {
    AFTER
}
