/*
 * Stand-in for the game server's ItemStackTransaction: what did not fit, empty when all did.
 */
package com.hypixel.hytale.server.core.inventory.transaction;

import com.hypixel.hytale.server.core.inventory.ItemStack;

public class ItemStackTransaction {
    private final ItemStack remainder;

    public ItemStackTransaction(ItemStack remainder) {
        this.remainder = remainder;
    }

    public ItemStack getRemainder() {
        return remainder;
    }
}
