/*
 * Stand-in for the game server's Player component: takes items up to the room it has left, and
 * keeps the stacks it holds and was told of.
 */
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.transaction.ItemStackTransaction;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;

public class Player {
    private int room;
    private final List<ItemStack> items = new ArrayList<>();
    private final List<ItemStack> notified = new ArrayList<>();

    public Player(int room) {
        this.room = room;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public List<ItemStack> getNotified() {
        return notified;
    }

    private static Player of(Ref<EntityStore> ref) {
        return ref.getStore().getComponent(ref, EntityModule.get().getPlayerComponentType());
    }

    /** Gives the player of the ref as much of the stack as fits; the rest is the remainder. */
    public static ItemStackTransaction giveItem(ItemStack stack, Ref<EntityStore> ref, CommandBuffer<EntityStore> buffer) {
        Player player = of(ref);
        int taken = Math.min(player.room, stack.getQuantity());
        if (taken > 0) {
            player.room -= taken;
            player.items.add(stack.withQuantity(taken));
        }
        return new ItemStackTransaction(stack.withQuantity(stack.getQuantity() - taken));
    }

    public static void notifyPickupItem(Ref<EntityStore> ref, ItemStack stack, Vector3d position,
                                        CommandBuffer<EntityStore> buffer) {
        of(ref).notified.add(stack);
    }
}
