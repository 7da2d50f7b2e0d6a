/*
 * Stand-in for the game server's own pickup system: only named, never run here.
 */
package com.hypixel.hytale.server.core.modules.entity.player;

public class PlayerItemEntityPickupSystem {
}
