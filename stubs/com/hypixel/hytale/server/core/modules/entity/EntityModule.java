/*
 * Stand-in for the game server's EntityModule: the item, player and player spatial types.
 */
package com.hypixel.hytale.server.core.modules.entity;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.ResourceType;
import com.hypixel.hytale.component.spatial.SpatialResource;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class EntityModule {
    /**
     * Made when the class loads, so here get never returns null and all servers in one test run
     * share these types; in the game server, get gives the module set up as a plugin.
     */
    private static final EntityModule INSTANCE = new EntityModule();
    private final ComponentType<EntityStore, ItemComponent> itemComponentType = new ComponentType<>();
    private final ComponentType<EntityStore, Player> playerComponentType = new ComponentType<>();
    private final ResourceType<EntityStore, SpatialResource<Ref<EntityStore>, EntityStore>> playerSpatialResourceType =
            new ResourceType<>(SpatialResource::new);

    public static EntityModule get() {
        return INSTANCE;
    }

    public ComponentType<EntityStore, ItemComponent> getItemComponentType() {
        return itemComponentType;
    }

    public ComponentType<EntityStore, Player> getPlayerComponentType() {
        return playerComponentType;
    }

    public ResourceType<EntityStore, SpatialResource<Ref<EntityStore>, EntityStore>> getPlayerSpatialResourceType() {
        return playerSpatialResourceType;
    }
}
