package com.telvinia.cr.hud;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat's own commands: a line the player types that starts with a registered name (e.g.
 * "/eadt") runs its handler, with the line's words and whether the line still goes to the server.
 */
public class ChatCommands {

    public interface Command {
        void run(String[] words, boolean sendOnServer);
    }

    private final Map<String, Command> commands = new HashMap<>();

    public void register(Command command, String... names) {
        for (String name : names) {
            commands.put(name, command);
        }
    }

    /** Runs the command the line names; false when the line is no command (it goes to the chat). */
    public boolean execute(String line, boolean sendOnServer) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0]);
        if (command == null) {
            return false;
        }
        command.run(words, sendOnServer);
        return true;
    }
}
