/*
 * Stand-in for the game server's JavaPlugin: keeps the systems and commands that the plugin
 * registers, logs to java.util.logging, and lets the host run setup and shutdown.
 */
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.system.tick.EntityTickingSystem;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class JavaPlugin {
    private final JavaPluginInit init;
    private final List<EntityTickingSystem<EntityStore>> systems = new ArrayList<>();
    private final List<CommandBase> commands = new ArrayList<>();

    protected JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    public Path getDataDirectory() {
        return init.dataDirectory;
    }

    public EntityStoreRegistry getEntityStoreRegistry() {
        return systems::add;
    }

    public CommandRegistry getCommandRegistry() {
        return commands::add;
    }

    public PluginLogger getLogger() {
        Logger logger = Logger.getLogger(getClass().getName());
        return level -> text -> logger.log(level, text);
    }

    protected void setup() {
    }

    protected void shutdown() {
    }

    public void start() {
        setup();
    }

    public void stop() {
        shutdown();
    }

    public List<EntityTickingSystem<EntityStore>> getSystems() {
        return systems;
    }

    public List<CommandBase> getCommands() {
        return commands;
    }

    public interface EntityStoreRegistry {
        void registerSystem(EntityTickingSystem<EntityStore> system);
    }

    public interface CommandRegistry {
        void registerCommand(CommandBase command);
    }

    public interface PluginLogger {
        LogLine at(Level level);
    }

    public interface LogLine {
        void log(String text);
    }
}
