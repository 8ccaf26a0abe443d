package qk;

/**
 * A team (a blogger) of the bloggers' battle the player may join: id, name, picture and
 * subscribers. The engine sends it as a row [id, name, texture, subscribers].
 */
public class BloggersTeam {
    public int teamId;
    public String teamName;
    public String teamTexture;
    public int teamSubs;

    public BloggersTeam() {
    }

    public BloggersTeam(int teamId, String teamName, String teamTexture, int teamSubs) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.teamTexture = teamTexture;
        this.teamSubs = teamSubs;
    }
}
