/*
 * Runs the magnetism system on an ExampleServer holding players and dropped items, each placed
 * along x, then checks after server ticks who got what. It checks which items moved into which
 * player's inventory and which pickup notices were sent. It also covers which items were removed
 * or kept with a reset despawn time, and which Pickup interaction chains ran. Ticks add time, and
 * passes run at most every quarter second.
 */
package com.jaldafen.magnetism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.DespawnComponent;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.component.Spectating;
import com.hypixel.hytale.server.core.modules.entity.damage.DeathComponent;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.modules.interaction.InteractionModule;
import com.hypixel.hytale.server.core.modules.time.TimeResource;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import example.ExampleServer;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MagnetismSystemTest {
    @TempDir
    Path dataDirectory;
    ExampleServer server;

    @BeforeEach
    void start() throws Exception {
        server = new ExampleServer(dataDirectory);
    }

    private Ref<EntityStore> player(double x, int room) {
        return server.addPlayer(ExampleServer.player(x, room));
    }

    private List<Integer> quantities(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::getQuantity).toList();
    }

    private Player component(Ref<EntityStore> player) {
        return server.store.getComponent(player, EntityModule.get().getPlayerComponentType());
    }

    private List<Integer> held(Ref<EntityStore> player) {
        return quantities(component(player).getItems());
    }

    /**
     * Gives the executed chains as text, such as "[Pickup orb_pickup]", in the type-then-id form
     * the stub chain prints.
     */
    private String chains(Ref<EntityStore> player) {
        return server.store.getComponent(player, InteractionModule.get().getInteractionManagerComponent())
                .getExecutedChains().toString();
    }

    private ItemComponent item(Ref<EntityStore> item) {
        return server.store.getComponent(item, EntityModule.get().getItemComponentType());
    }

    @Test
    void itemWithinEnlargedRadiusIsGivenRemovedAndNotifiedWhileOneBeyondStays() {
        Ref<EntityStore> player = player(0, 100);
        // With the default multiplier, an item 3 away is pulled in and one 6 away is not, so the
        // enlarged radius lies between those distances.
        Ref<EntityStore> near = server.addItem(3, 10, null);
        Ref<EntityStore> far = server.addItem(6, 10, null);
        server.tick(0.05);
        assertEquals(List.of(10), held(player));
        assertEquals(List.of(10), quantities(component(player).getNotified()));
        assertNull(item(near));
        assertEquals(10, item(far).getItemStack().getQuantity());
    }

    @Test
    void stackTooBigForTheNearestPlayerIsSplitWithTheNextAndAFullOneIsSkipped() {
        // Trace for an item at 1 with 10: the player at 0.5 is nearest and takes 4. The player at
        // 0 with no room is skipped. The player at 3 (distance 2) takes 3, leaving 10 - 4 - 3 = 3
        // on the ground.
        player(0, 0);
        Ref<EntityStore> nearest = player(0.5, 4);
        Ref<EntityStore> next = player(3, 3);
        Ref<EntityStore> item = server.addItem(1, 10, null);
        server.tick(0.05);
        assertEquals(List.of(4), held(nearest));
        // The next player is checked through its notices, so a partial take must still be
        // reported.
        assertEquals(List.of(3), quantities(component(next).getNotified()));
        assertEquals(3, item(item).getItemStack().getQuantity());
        // The item left with 3 keeps existing, with its despawn time reset to 300 seconds from the
        // current game time.
        double now = server.store.getResource(TimeResource.getResourceType()).getSeconds();
        assertEquals(now + 300, server.store.getComponent(item, DespawnComponent.getComponentType()).getDespawnTime(), 1e-6);
    }

    @Test
    void deadOrSpectatingPlayersArePassedOverForItemsAndInteractions() {
        Holder<EntityStore> dead = ExampleServer.player(0, 100);
        dead.addComponent(DeathComponent.getComponentType(), new DeathComponent());
        Holder<EntityStore> spectating = ExampleServer.player(0, 100);
        spectating.addComponent(Spectating.getComponentType(), new Spectating());
        // These two stand at 0, nearer to both items than the player at 1, so they would win if
        // they were not excluded.
        List<Ref<EntityStore>> passedOver = List.of(server.addPlayer(dead), server.addPlayer(spectating));
        Ref<EntityStore> first = player(1, 100);
        Ref<EntityStore> second = player(2, 100);
        server.addItem(0, 5, null);
        Ref<EntityStore> orb = server.addItem(0, 1, "orb_pickup");
        server.tick(0.05);
        assertEquals(List.of(5), held(first));
        // The item with the interaction id runs a Pickup chain on the player and is removed. It
        // adds nothing to the held list, which stays [5].
        assertEquals("[Pickup orb_pickup]", chains(first));
        assertNull(item(orb));
        // The second player at 2 gets neither item, so each item goes to one player only.
        for (Ref<EntityStore> other : List.of(passedOver.get(0), passedOver.get(1), second)) {
            assertEquals(List.of(), held(other));
            assertEquals("[]", chains(other));
        }
    }

    @Test
    void secondPassWithinAQuarterSecondDoesNothing() {
        Ref<EntityStore> player = player(0, 100);
        // The first tick runs a pass, so the next one is due a quarter second later.
        server.tick(0.05);
        Ref<EntityStore> item = server.addItem(3, 10, null);
        // Only 0.15 seconds have passed since the last pass, so the new item stays. The next 0.15
        // brings the total to 0.30, and that pass takes it.
        server.tick(0.15);
        assertNotNull(item(item));
        server.tick(0.15);
        assertEquals(List.of(10), held(player));
    }

    @Test
    void multiplierOfOneDoesNothing() {
        // With a multiplier of 1 even an item 1 away is left after a full second, so the system
        // does no pickup of its own at that value.
        server.command("magnetism set 1");
        Ref<EntityStore> player = player(0, 100);
        Ref<EntityStore> item = server.addItem(1, 10, null);
        server.tick(1);
        assertEquals(List.of(), held(player));
        assertNotNull(item(item));
    }
}
