package br;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A message of a tablet chat: from the other side (incoming) or the player, its text and its time (unix seconds). */
public class ChatMessage {
    public final boolean incoming;
    public final String text;
    public final int time;

    public ChatMessage(boolean incoming, String text, int time) {
        this.incoming = incoming;
        this.text = text;
        this.time = time;
    }

    /** The message's time written with the pattern, e.g. "HH:mm". */
    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000L));
    }
}
