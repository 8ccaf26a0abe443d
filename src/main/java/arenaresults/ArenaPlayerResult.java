package arenaresults;

/**
 * One player's line of an arena match result, as the engine sends it (grandArena_openResult): the
 * nick, the skin, the score and the server the player comes from.
 */
public class ArenaPlayerResult {
    public String name;
    public int skinId;
    public int score;
    public int server;

    public ArenaPlayerResult() {
    }

    public ArenaPlayerResult(String name, int skinId, int score, int server) {
        this.name = name;
        this.skinId = skinId;
        this.score = score;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public int getSkinId() {
        return skinId;
    }

    public int getScore() {
        return score;
    }

    public int getServer() {
        return server;
    }
}
