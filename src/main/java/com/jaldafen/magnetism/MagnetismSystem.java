/*
 * Lets players pick up dropped items from farther away than the normal pickup radius, scaled by
 * the configured multiplier. tick(store) throttles the work to one pass per TICK_INTERVAL for each
 * store, and each pass runs the per-entity tick for every loose item the query matches. For each
 * item it asks the player spatial index for players inside the enlarged radius. It then either
 * runs the item's Pickup interaction for the first eligible player or gives the stack straight
 * into player inventories, splitting it across players when one cannot take it all. Entity
 * additions and removals are queued on the command buffer.
 */
package com.jaldafen.magnetism;

import com.hypixel.hytale.component.AddReason;
import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.RemoveReason;
import com.hypixel.hytale.component.ResourceType;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.dependency.Dependency;
import com.hypixel.hytale.component.dependency.Order;
import com.hypixel.hytale.component.dependency.OrderPriority;
import com.hypixel.hytale.component.dependency.SystemDependency;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.spatial.SpatialResource;
import com.hypixel.hytale.component.spatial.SpatialStructure;
import com.hypixel.hytale.component.system.tick.EntityTickingSystem;
import com.hypixel.hytale.protocol.InteractionType;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.entity.InteractionChain;
import com.hypixel.hytale.server.core.entity.InteractionContext;
import com.hypixel.hytale.server.core.entity.InteractionManager;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.transaction.ItemStackTransaction;
import com.hypixel.hytale.server.core.modules.entity.DespawnComponent;
import com.hypixel.hytale.server.core.modules.entity.component.Interactable;
import com.hypixel.hytale.server.core.modules.entity.component.PropComponent;
import com.hypixel.hytale.server.core.modules.entity.component.Spectating;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.modules.entity.damage.DeathComponent;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.modules.entity.item.PickupItemComponent;
import com.hypixel.hytale.server.core.modules.entity.item.PreventPickup;
import com.hypixel.hytale.server.core.modules.entity.player.PlayerItemEntityPickupSystem;
import com.hypixel.hytale.server.core.modules.entity.system.PlayerSpatialSystem;
import com.hypixel.hytale.server.core.modules.interaction.InteractionModule;
import com.hypixel.hytale.server.core.modules.interaction.interaction.config.Interaction;
import com.hypixel.hytale.server.core.modules.interaction.interaction.config.RootInteraction;
import com.hypixel.hytale.server.core.modules.time.TimeResource;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;

import org.joml.Vector3d;

public class MagnetismSystem extends EntityTickingSystem<EntityStore> {

    private final MagnetismConfig config;
    private final ComponentType<EntityStore, ItemComponent> itemComponentType;
    private final ComponentType<EntityStore, Player> playerComponentType;
    private final ResourceType<EntityStore, SpatialResource<Ref<EntityStore>, EntityStore>> playerSpatialResourceType;
    private final Set<Dependency<EntityStore>> dependencies;
    private final Query<EntityStore> query;

    /**
     * Holds one countdown in seconds per store. Weak keys let the entry of a discarded store be
     * dropped, and the synchronized wrapper serializes access from separate store ticks.
     */
    private final Map<Store<EntityStore>, Float> throttleTimers = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * A quarter second, so the item scan runs at most four times per second per store.
     */
    private static final float TICK_INTERVAL = 1.0f / 4.0f;

    public MagnetismSystem(MagnetismConfig config,
                           ComponentType<EntityStore, ItemComponent> itemComponentType,
                           ComponentType<EntityStore, Player> playerComponentType,
                           ResourceType<EntityStore, SpatialResource<Ref<EntityStore>, EntityStore>> playerSpatialResourceType) {
        this.config = config;
        this.itemComponentType = itemComponentType;
        this.playerComponentType = playerComponentType;
        this.playerSpatialResourceType = playerSpatialResourceType;
        // The system runs after the player spatial index is built, so the radius query sees
        // current player positions. It also runs after the built-in player item pickup system,
        // with CLOSEST priority relative to it.
        this.dependencies = Set.of(
                new SystemDependency<>(Order.AFTER, PlayerSpatialSystem.class),
                new SystemDependency<>(Order.AFTER, PlayerItemEntityPickupSystem.class, OrderPriority.CLOSEST)
        );
        // Only item entities that have a position are scanned. Items carrying an Interactable,
        // PickupItemComponent, PreventPickup or PropComponent are left out entirely.
        this.query = Query.and(
                itemComponentType,
                TransformComponent.getComponentType(),
                Query.not(Interactable.getComponentType()),
                Query.not(PickupItemComponent.getComponentType()),
                Query.not(PreventPickup.getComponentType()),
                Query.not(PropComponent.getComponentType())
        );
    }

    @Nonnull
    @Override
    public Set<Dependency<EntityStore>> getDependencies() {
        return this.dependencies;
    }

    @Nonnull
    @Override
    public Query<EntityStore> getQuery() {
        return this.query;
    }

    @Override
    public boolean isParallel(int archetypeChunkSize, int taskCount) {
        // Chunks are processed serially rather than split into parallel tasks.
        return false;
    }

    @Override
    public void tick(float dt, int systemIndex, @Nonnull Store<EntityStore> store) {
        // MIN_MULTIPLIER is 1.0, so at the minimum the enlarged radius would equal the normal one
        // and the whole pass is skipped.
        if (config.getMultiplier() <= 1.0f) return;

        // Run the per-entity pass only once per TICK_INTERVAL seconds for each store
        float timer = throttleTimers.getOrDefault(store, 0f) - dt;
        // Example with a dt of 0.05: the first call finds no entry, so 0 - dt is not positive and
        // the pass runs at once, resetting the timer to 0.25. The next calls leave 0.20, 0.15,
        // 0.10 and 0.05 and return early, until the timer runs out and the pass runs again.
        if (timer > 0f) {
            throttleTimers.put(store, timer);
            return;
        }
        // The timer is reset to a full interval instead of carrying over any overshoot, so a long
        // frame does not cause catch-up passes.
        throttleTimers.put(store, TICK_INTERVAL);

        super.tick(dt, systemIndex, store);
    }

    @Override
    public void tick(
            float dt,
            int index,
            @Nonnull ArchetypeChunk<EntityStore> archetypeChunk,
            @Nonnull Store<EntityStore> store,
            @Nonnull CommandBuffer<EntityStore> commandBuffer
    ) {
        Ref<EntityStore> itemRef = archetypeChunk.getReferenceTo(index);
        ItemComponent itemComponent = archetypeChunk.getComponent(index, this.itemComponentType);
        // Items that are not currently allowed to be picked up are skipped before any lookups are
        // made.
        if (itemComponent == null || !itemComponent.canPickUp()) {
            return;
        } else {
            // The time resource is only needed to reset the despawn timer after a partial pickup.
            TimeResource timeResource = commandBuffer.getResource(TimeResource.getResourceType());
            SpatialResource<Ref<EntityStore>, EntityStore> playerSpatialResource = store.getResource(this.playerSpatialResourceType);
            SpatialStructure<Ref<EntityStore>> spatialStructure = playerSpatialResource.getSpatialStructure();
            TransformComponent transformComponent = archetypeChunk.getComponent(index, TransformComponent.getComponentType());
            if (transformComponent == null) {
                return;
            }

            Vector3d itemEntityPosition = transformComponent.getPosition();
            DespawnComponent despawnComponent = archetypeChunk.getComponent(index, DespawnComponent.getComponentType());
            // Example: a base radius of 1.5 with a multiplier of 3 gives a search radius of 4.5.
            float baseRadius = itemComponent.getPickupRadius(commandBuffer);
            float multiplier = this.config.getMultiplier();
            float magnetRadius = baseRadius * multiplier;

            // This also skips items whose base radius is zero or negative, since scaling cannot
            // enlarge it. It also guards against an overflowed or NaN product.
            if (!Float.isFinite(magnetRadius) || magnetRadius <= baseRadius) {
                return;
            }

            ItemStack itemStack = itemComponent.getItemStack();
            if (ItemStack.isEmpty(itemStack)) {
                return;
            }

            Item item = itemStack.getItem();
            if (item == null) {
                return;
            }

            // An item that defines a Pickup interaction is handled only by running that
            // interaction and is never inserted into an inventory by this method.
            String pickupInteractionId = item.getInteractions().get(InteractionType.Pickup);
            if (pickupInteractionId != null) {
                // The thread-local list is filled by the spatial query. This branch always returns
                // before the second query below reuses the list.
                List<Ref<EntityStore>> pickupTargetRefs = SpatialResource.getThreadLocalReferenceList();
                spatialStructure.ordered(itemEntityPosition, magnetRadius, pickupTargetRefs);

                for (Ref<EntityStore> targetRef : pickupTargetRefs) {
                    Archetype<EntityStore> targetArchetype = store.getArchetype(targetRef);
                    // Dead or spectating players are passed over, and the first remaining target
                    // that has an InteractionManager is chosen.
                    if (!targetArchetype.contains(DeathComponent.getComponentType())
                            && !targetArchetype.contains(Spectating.getComponentType())) {
                        InteractionManager interactionManager = store.getComponent(
                            targetRef,
                            InteractionModule.get().getInteractionManagerComponent()
                        );

                        if (interactionManager == null) {
                            continue;
                        }

                        // The work is deferred so the chain runs when the command buffer is
                        // applied. The lambda captures the target, the item ref and the
                        // interaction id from this pass.
                        commandBuffer.run((innerStore) -> {
                            InteractionContext context = InteractionContext.forInteraction(
                                interactionManager,
                                targetRef,
                                InteractionType.Pickup,
                                commandBuffer
                            );
                            InteractionChain chain = interactionManager.initChain(
                                InteractionType.Pickup,
                                context,
                                RootInteraction.getRootInteractionOrUnknown(pickupInteractionId),
                                false
                            );
                            // The item entity is stored as the chain's target entity before the
                            // chain executes. The item is removed only after the chain has been
                            // executed.
                            context.getMetaStore().putMetaObject(Interaction.TARGET_ENTITY, itemRef);
                            interactionManager.executeChain(targetRef, commandBuffer, chain);
                            innerStore.removeEntity(itemRef, RemoveReason.REMOVE);
                        });
                        // Only one player triggers the interaction for each item in a pass.
                        return;
                    }
                }
                // When no eligible player is in range, the item is left for a later pass.
                return;
            }

            // The same reused list, here filled with the players within magnetRadius of the item.
            List<Ref<EntityStore>> targetPlayerRefs = SpatialResource.getThreadLocalReferenceList();
            spatialStructure.ordered(itemEntityPosition, magnetRadius, targetPlayerRefs);

            for (Ref<EntityStore> targetPlayerRef : targetPlayerRefs) {
                Archetype<EntityStore> targetArchetype = store.getArchetype(targetPlayerRef);
                if (targetArchetype.contains(DeathComponent.getComponentType())
                        || targetArchetype.contains(Spectating.getComponentType())) {
                    continue;
                }

                // Targets without a Player component cannot receive items, so they are skipped.
                Player playerComponent = store.getComponent(targetPlayerRef, this.playerComponentType);
                if (playerComponent == null) {
                    continue;
                }

                // The transaction's remainder is the part of the stack that did not fit into this
                // player's inventory.
                ItemStackTransaction transaction = Player.giveItem(itemStack, targetPlayerRef, commandBuffer);
                ItemStack remainder = transaction.getRemainder();

                if (!ItemStack.isEmpty(remainder)) {
                    // An unchanged remainder means nothing fit, so the next player in range is
                    // tried with the same stack.
                    if (remainder.equals(itemStack)) {
                        continue;
                    }

                    // Partial pickup example: a stack of 64 with a remainder of 40 gives 24 picked
                    // up. The item entity keeps the 40, its lifetime is recomputed and its despawn
                    // reset, and the loop goes on to offer those 40 to the next player.
                    int quantityPickedUp = itemStack.getQuantity() - remainder.getQuantity();
                    itemStack = remainder;
                    itemComponent.setItemStack(remainder);
                    float newLifetime = itemComponent.computeLifetimeSeconds(commandBuffer);
                    DespawnComponent.trySetDespawn(commandBuffer, timeResource, itemRef, despawnComponent, newLifetime);

                    // An extra entity, built from the item, the player and the position, is
                    // spawned when the generator returns one. The original item entity stays in
                    // the world.
                    Holder<EntityStore> pickupItemHolder = ItemComponent.generatePickedUpItem(
                        itemRef, commandBuffer, targetPlayerRef, itemEntityPosition
                    );

                    if (pickupItemHolder != null) {
                        commandBuffer.addEntity(pickupItemHolder, AddReason.SPAWN);
                    }

                    // withQuantity on the remainder keeps its item type but reports only the
                    // amount this player took.
                    if (quantityPickedUp > 0) {
                        Player.notifyPickupItem(
                            targetPlayerRef,
                            itemStack.withQuantity(quantityPickedUp),
                            itemEntityPosition,
                            commandBuffer
                        );
                    }
                } else {
                    // Everything fit. The flag is set before the removal is queued, and then the
                    // player is notified with the full stack.
                    itemComponent.setRemovedByPlayerPickup(true);
                    commandBuffer.removeEntity(itemRef, RemoveReason.REMOVE);

                    Player.notifyPickupItem(targetPlayerRef, itemStack, itemEntityPosition, commandBuffer);
                    Holder<EntityStore> pickupItemHolder = ItemComponent.generatePickedUpItem(
                        itemRef, commandBuffer, targetPlayerRef, itemEntityPosition
                    );

                    if (pickupItemHolder != null) {
                        commandBuffer.addEntity(pickupItemHolder, AddReason.SPAWN);
                    }
                    // The item is gone, so no further players are tried.
                    break;
                }
            }
        }
    }
}
