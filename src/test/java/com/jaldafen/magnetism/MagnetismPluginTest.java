/*
 * Starts the plugin through ExampleServer on a temp data directory, then drives the magnetism chat
 * command. It checks each reply's text and the config.json that a successful set writes.
 */
package com.jaldafen.magnetism;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hypixel.hytale.server.core.Message;

import example.ExampleServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MagnetismPluginTest {
    @TempDir
    Path dataDirectory;

    /**
     * Reduces replies to their texts, so comparisons ignore any colour set on the messages.
     */
    private static List<String> texts(List<Message> messages) {
        return messages.stream().map(Message::getText).toList();
    }

    @Test
    void setupRegistersOneSystemAndTheCommandWithTheStoredValue() throws Exception {
        // The file exists before the server starts, so setup must load it; the bare command then
        // reports 6.0 rather than the default.
        Files.writeString(dataDirectory.resolve("config.json"), "{\"multiplier\": 6.0}");
        ExampleServer server = new ExampleServer(dataDirectory);
        assertEquals(1, server.plugin.getSystems().size());
        assertEquals("magnetism", server.plugin.getCommands().get(0).getName());
        // A bare command answers with two messages: the current value, then the usage line.
        assertEquals(List.of("Current magnetism multiplier: 6.0", "Usage: /magnetism set <value>"),
                texts(server.command("magnetism")));
    }

    @Test
    void commandSetsValidValuesAndRejectsOthers() throws Exception {
        ExampleServer server = new ExampleServer(dataDirectory);
        Path file = dataDirectory.resolve("config.json");
        assertEquals(List.of("Magnetism multiplier set to: 5.0"), texts(server.command("magnetism set 5")));
        assertEquals("{\n  \"multiplier\": 5.0\n}", Files.readString(file));

        // Out-of-range, non-numeric, missing and unknown-subcommand input each get one error line;
        // the last two checks show that none of them changed the 5.0 in memory or on disk.
        assertEquals(List.of("Multiplier must be a number between 1.0 and 20.0"), texts(server.command("magnetism set 50")));
        assertEquals(List.of("Invalid number: abc"), texts(server.command("magnetism set abc")));
        assertEquals(List.of("Usage: /magnetism set <value>"), texts(server.command("magnetism set")));
        assertEquals(List.of("Usage: /magnetism set <value>"), texts(server.command("magnetism reset 2")));
        assertEquals("Current magnetism multiplier: 5.0", texts(server.command("magnetism")).get(0));
        assertEquals("{\n  \"multiplier\": 5.0\n}", Files.readString(file));
    }
}
