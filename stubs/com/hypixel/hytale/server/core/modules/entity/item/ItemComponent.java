/*
 * Stand-in for the game server's ItemComponent: a dropped stack, its pickup radius and lifetime.
 */
package com.hypixel.hytale.server.core.modules.entity.item;

import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import org.joml.Vector3d;

public class ItemComponent {
    private ItemStack itemStack;
    private final float pickupRadius;
    private final float lifetimeSeconds;
    private boolean removedByPlayerPickup;

    public ItemComponent(ItemStack itemStack, float pickupRadius, float lifetimeSeconds) {
        this.itemStack = itemStack;
        this.pickupRadius = pickupRadius;
        this.lifetimeSeconds = lifetimeSeconds;
    }

    public boolean canPickUp() {
        return true;
    }

    public float getPickupRadius(CommandBuffer<EntityStore> buffer) {
        return pickupRadius;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public float computeLifetimeSeconds(CommandBuffer<EntityStore> buffer) {
        return lifetimeSeconds;
    }

    public void setRemovedByPlayerPickup(boolean removedByPlayerPickup) {
        this.removedByPlayerPickup = removedByPlayerPickup;
    }

    /** The picked-up item that flies to the player. */
    public static Holder<EntityStore> generatePickedUpItem(Ref<EntityStore> itemRef, CommandBuffer<EntityStore> buffer,
                                                           Ref<EntityStore> playerRef, Vector3d position) {
        Holder<EntityStore> holder = new Holder<>();
        holder.addComponent(PickupItemComponent.getComponentType(), new PickupItemComponent());
        holder.addComponent(TransformComponent.getComponentType(), new TransformComponent(new Vector3d(position)));
        return holder;
    }
}
