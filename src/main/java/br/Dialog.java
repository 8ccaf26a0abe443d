package br;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A conversation in the tablet's messages: the other side's number and name, the last message and its time (unix seconds). */
public class Dialog {
    public final int number;
    public int time;
    public final String name;
    public String lastMessage;

    public Dialog(int number, int time, String name, String lastMessage) {
        this.number = number;
        this.time = time;
        this.name = name;
        this.lastMessage = lastMessage;
    }

    /** The last message's time written with the pattern, e.g. "dd/MM". */
    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000L));
    }
}
