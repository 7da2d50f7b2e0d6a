/*
 * Stand-in for the game server's AddReason.
 */
package com.hypixel.hytale.component;

public enum AddReason {
    SPAWN
}
