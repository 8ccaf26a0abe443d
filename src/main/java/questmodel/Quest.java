package questmodel;

import java.util.ArrayList;

/**
 * A main quest as the engine sends it (a JSON object by field name): id (quests are ordered by it
 * and compared with the player's level), title, description, hint, video link (empty: none),
 * rewards, progress towards max, whether its reward was taken, and its map points (names of the
 * places it sends the player to).
 */
public class Quest {
    public int id;
    public String title = "";
    public String desc = "";
    public String helpMsg = "";
    public String videoUrl = "";
    public int exp;
    public int money;
    public int progress;
    public int max;
    public boolean isClaimed;
    public ArrayList<String> mapPoints = new ArrayList<>();
}
