/*
 * Stand-in for the game server's OrderPriority of a system dependency.
 */
package com.hypixel.hytale.component.dependency;

public enum OrderPriority {
    CLOSEST
}
