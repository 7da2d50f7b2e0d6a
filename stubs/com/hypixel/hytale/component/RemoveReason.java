/*
 * Stand-in for the game server's RemoveReason.
 */
package com.hypixel.hytale.component;

public enum RemoveReason {
    REMOVE
}
