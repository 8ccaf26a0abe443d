package tickets;

/** A message of a support question's chat: its text, when it was sent, and who sent it. */
public final class ChatMessage {
    /** Who wrote a message: the player, a support admin, or the support service itself. */
    public enum Sender {
        USER,
        ADMIN,
        SERVICE
    }

    public final String text;
    public final String time;
    public final Sender sender;

    public ChatMessage(String text, String time, Sender sender) {
        this.text = text;
        this.time = time;
        this.sender = sender;
    }
}
