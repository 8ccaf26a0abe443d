package hudtasks;

import com.telvinia.cr.hud.GrandChat;

import java.util.function.Consumer;

/**
 * A callback given each kept chat message; the int says which one. 0: the message is shown again in
 * the chat's (newly bound) list, as after a HUD style switch.
 */
public final class ChatEntryConsumer implements Consumer<String> {

    public final GrandChat chat;
    public final int kind;

    public ChatEntryConsumer(GrandChat chat, int kind) {
        this.chat = chat;
        this.kind = kind;
    }

    @Override
    public void accept(String message) {
        switch (kind) {
            case 0:
                chat.showMessage(message);
                break;
            default:
                break;
        }
    }
}
