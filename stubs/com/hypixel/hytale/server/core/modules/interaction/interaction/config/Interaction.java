/*
 * Stand-in for the game server's Interaction: only the meta key of the target entity.
 */
package com.hypixel.hytale.server.core.modules.interaction.interaction.config;

public class Interaction {
    public static final Object TARGET_ENTITY = "TargetEntity";
}
