package questions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support question (ticket) of the player: its id (the chat's ticket_id), its number as shown, the
 * character name and login it was asked from, when it was asked, and its status. The server sends
 * it as {"id", "number", "name", "nick", "date", "status"} (status: the index into Status).
 */
public final class Question {
    public enum Status {
        OPEN,
        UNDER_CONSIDERATION,
        ANSWERED,
        CLOSED
    }

    public final int id;
    public final int number;
    public final String name;
    public final String nick;
    public final String date;
    public final Status status;

    public Question(int id, int number, String name, String nick, String date, Status status) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.nick = nick;
        this.date = date;
        this.status = status;
    }

    public static Question fromJson(JSONObject json) throws JSONException {
        return new Question(json.getInt("id"), json.getInt("number"), json.getString("name"),
                json.getString("nick"), json.getString("date"), Status.values()[json.getInt("status")]);
    }
}
