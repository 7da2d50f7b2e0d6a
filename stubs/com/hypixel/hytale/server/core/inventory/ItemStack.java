/*
 * Stand-in for the game server's ItemStack: a quantity of one item.
 */
package com.hypixel.hytale.server.core.inventory;

import com.hypixel.hytale.server.core.asset.type.item.config.Item;

import java.util.Objects;

public class ItemStack {
    private final Item item;
    private final int quantity;

    public ItemStack(Item item, int quantity) {
        this.item = item;
        this.quantity = quantity;
    }

    public Item getItem() {
        return item;
    }

    public int getQuantity() {
        return quantity;
    }

    public ItemStack withQuantity(int quantity) {
        return new ItemStack(item, quantity);
    }

    public static boolean isEmpty(ItemStack stack) {
        return stack == null || stack.quantity <= 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && stack.item == item && stack.quantity == quantity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, quantity);
    }
}
