/*
 * Example that does the game server's part through the stand-in: it loads the plugin that
 * manifest.json names, hands it typed /commands, ticks a small world on the x axis built from
 * "player X ROOM" and "item X COUNT [INTERACTION]" lines, and shuts it down at the end of input.
 */
package example;

import com.hypixel.hytale.component.AddReason;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.system.tick.EntityTickingSystem;
import com.hypixel.hytale.protocol.InteractionType;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;
import com.hypixel.hytale.server.core.entity.InteractionManager;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.DespawnComponent;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.modules.entity.system.PlayerSpatialSystem;
import com.hypixel.hytale.server.core.modules.interaction.InteractionModule;
import com.hypixel.hytale.server.core.modules.time.TimeResource;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joml.Vector3d;

public class ExampleServer {
    private static final float STEP = 0.05f;
    private static final float PICKUP_RADIUS = 1.5f;
    private static final float LIFETIME_SECONDS = 300f;

    public final JavaPlugin plugin;
    public final Store<EntityStore> store = new Store<>();
    public final List<Ref<EntityStore>> players = new ArrayList<>();
    private final PlayerSpatialSystem playerSpatialSystem = new PlayerSpatialSystem();

    public ExampleServer(Path dataDirectory) throws Exception {
        try (InputStream manifest = ExampleServer.class.getResourceAsStream("/manifest.json")) {
            Matcher main = Pattern.compile("\"Main\"\\s*:\\s*\"([^\"]+)\"")
                    .matcher(new String(manifest.readAllBytes(), StandardCharsets.UTF_8));
            // If manifest.json has no "Main" entry, find() fails and group(1) throws
            // IllegalStateException, so construction aborts before the plugin is created or
            // started.
            main.find();
            plugin = (JavaPlugin) Class.forName(main.group(1)).getConstructor(JavaPluginInit.class)
                    .newInstance(new JavaPluginInit(dataDirectory));
        }
        plugin.start();
    }

    public List<Message> command(String line) {
        CommandContext context = new CommandContext(line);
        // The command name is the first whitespace-separated word, and every registered command
        // with that name runs, each adding its messages to the same context.
        String name = line.trim().split("\\s+")[0];
        for (CommandBase command : plugin.getCommands()) {
            if (command.getName().equals(name)) {
                command.execute(context);
            }
        }
        return context.getMessages();
    }

    private static Holder<EntityStore> at(double x) {
        Holder<EntityStore> holder = new Holder<>();
        holder.addComponent(TransformComponent.getComponentType(), new TransformComponent(new Vector3d(x, 0, 0)));
        return holder;
    }

    public static Holder<EntityStore> player(double x, int room) {
        Holder<EntityStore> holder = at(x);
        holder.addComponent(EntityModule.get().getPlayerComponentType(), new Player(room));
        holder.addComponent(InteractionModule.get().getInteractionManagerComponent(), new InteractionManager());
        return holder;
    }

    public Ref<EntityStore> addPlayer(Holder<EntityStore> player) {
        Ref<EntityStore> ref = store.addEntity(player, AddReason.SPAWN);
        players.add(ref);
        return ref;
    }

    public Ref<EntityStore> addItem(double x, int count, String interaction) {
        Item item = new Item("stone", interaction == null ? Map.of() : Map.of(InteractionType.Pickup, interaction));
        Holder<EntityStore> holder = at(x);
        holder.addComponent(EntityModule.get().getItemComponentType(),
                new ItemComponent(new ItemStack(item, count), PICKUP_RADIUS, LIFETIME_SECONDS));
        holder.addComponent(DespawnComponent.getComponentType(), new DespawnComponent(LIFETIME_SECONDS));
        return store.addEntity(holder, AddReason.SPAWN);
    }

    public void tick(double seconds) {
        // The step count is seconds / STEP rounded, so tick(1) runs 20 steps of 0.05 s, while
        // tick(0.02) rounds 0.4 to 0 and runs nothing.
        for (long step = Math.round(seconds / STEP); step > 0; step--) {
            store.getResource(TimeResource.getResourceType()).advance(STEP);
            // The player index is cleared and refilled here before any plugin system runs in the
            // same step, so those systems see this step's player positions.
            playerSpatialSystem.tick(STEP, 0, store);
            for (EntityTickingSystem<EntityStore> system : plugin.getSystems()) {
                system.tick(STEP, 1, store);
            }
        }
    }

    private void print() {
        for (Ref<EntityStore> ref : players) {
            Player player = store.getComponent(ref, EntityModule.get().getPlayerComponentType());
            System.out.println("player " + (players.indexOf(ref) + 1) + ": holds "
                    + player.getItems().stream().mapToInt(ItemStack::getQuantity).sum() + ", told of "
                    + player.getNotified().stream().map(ItemStack::getQuantity).toList() + ", chains "
                    + store.getComponent(ref, InteractionModule.get().getInteractionManagerComponent()).getExecutedChains());
        }
        ArchetypeChunk<EntityStore> items = store.getChunk(EntityModule.get().getItemComponentType());
        for (int i = 0; i < items.size(); i++) {
            System.out.println("item at " + items.getComponent(i, TransformComponent.getComponentType()).getPosition().x
                    + ": " + items.getComponent(i, EntityModule.get().getItemComponentType()).getItemStack().getQuantity());
        }
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer(Path.of(args[0]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            // The slash test uses the untrimmed line, so a leading space sends "/cmd" down the
            // word checks instead, and a line whose first word matches no branch is ignored.
            if (line.startsWith("/")) {
                server.command(line.substring(1)).forEach(message -> System.out.println(message.getText()));
            } else if (words[0].equals("player")) {
                server.addPlayer(player(Double.parseDouble(words[1]), Integer.parseInt(words[2])));
            } else if (words[0].equals("item")) {
                // An optional fourth word becomes the item's Pickup interaction id.
                server.addItem(Double.parseDouble(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : null);
            } else if (words[0].equals("tick")) {
                server.tick(Double.parseDouble(words[1]));
                server.print();
            }
        }
        server.plugin.stop();
    }
}
