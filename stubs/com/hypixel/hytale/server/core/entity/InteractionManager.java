/*
 * Stand-in for the game server's InteractionManager component. It has no interaction assets to
 * run, so it keeps each chain that it is told to execute for its owner, for the host to read.
 */
package com.hypixel.hytale.server.core.entity;

import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.protocol.InteractionType;
import com.hypixel.hytale.server.core.modules.interaction.InteractionModule;
import com.hypixel.hytale.server.core.modules.interaction.interaction.config.RootInteraction;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.List;

public class InteractionManager {
    private final List<InteractionChain> executedChains = new ArrayList<>();

    public InteractionChain initChain(InteractionType type, InteractionContext context, RootInteraction root, boolean flag) {
        return new InteractionChain(type, root);
    }

    public void executeChain(Ref<EntityStore> ref, CommandBuffer<EntityStore> buffer, InteractionChain chain) {
        if (ref.getStore().getComponent(ref, InteractionModule.get().getInteractionManagerComponent()) == this) {
            executedChains.add(chain);
        }
    }

    public List<InteractionChain> getExecutedChains() {
        return executedChains;
    }
}
