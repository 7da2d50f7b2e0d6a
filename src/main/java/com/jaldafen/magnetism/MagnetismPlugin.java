/*
 * Plugin entry point that wires the feature together during server setup. It creates and loads one
 * MagnetismConfig, then passes that same instance to both the ticking MagnetismSystem and the
 * /magnetism command. A value set by the command is therefore read by the system on its next pass.
 * The system also receives the item, player and player-spatial types taken from the EntityModule.
 */
package com.jaldafen.magnetism;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.ResourceType;
import com.hypixel.hytale.component.spatial.SpatialResource;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.logging.Level;

import javax.annotation.Nonnull;

public class MagnetismPlugin extends JavaPlugin {
    private MagnetismConfig config;

    public MagnetismPlugin(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        config = new MagnetismConfig(getDataDirectory());
        // The config is loaded before the system and command are built, so both start with the
        // stored value and the startup log shows it.
        config.load();

        EntityModule entityModule = EntityModule.get();

        ComponentType<EntityStore, ItemComponent> itemComponentType = entityModule.getItemComponentType();
        ComponentType<EntityStore, Player> playerComponentType = entityModule.getPlayerComponentType();
        ResourceType<EntityStore, SpatialResource<Ref<EntityStore>, EntityStore>> playerSpatialResourceType = entityModule.getPlayerSpatialResourceType();

        MagnetismSystem magnetismSystem = new MagnetismSystem(config, itemComponentType, playerComponentType, playerSpatialResourceType);
        this.getEntityStoreRegistry().registerSystem(magnetismSystem);

        this.getCommandRegistry().registerCommand(new MagnetismCommand(config));

        this.getLogger().at(Level.INFO).log("[JaldafenMagnetism] Magnetism Mod Loaded! Multiplier: " + config.getMultiplier());
    }

    @Override
    protected void shutdown() {
        // Nothing needs flushing here, because the config is saved whenever the multiplier
        // changes.
        this.getLogger().at(Level.INFO).log("[JaldafenMagnetism] Magnetism Mod Disabled!");
    }
}
