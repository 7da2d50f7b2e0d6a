/*
 * Stand-in for the game server's CommandContext: the typed line and the messages sent back.
 */
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;

import java.util.ArrayList;
import java.util.List;

public class CommandContext {
    private final String inputString;
    private final List<Message> messages = new ArrayList<>();

    public CommandContext(String inputString) {
        this.inputString = inputString;
    }

    public String getInputString() {
        return inputString;
    }

    public void sendMessage(Message message) {
        messages.add(message);
    }

    public List<Message> getMessages() {
        return messages;
    }
}
