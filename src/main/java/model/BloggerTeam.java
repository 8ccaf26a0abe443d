package model;

/** A team on the bloggers' battle channel board: name, picture, subscribers. A row [name, texture, subscribers]. */
public class BloggerTeam {
    public String teamName;
    public String teamTexture;
    public int teamSubs;

    public BloggerTeam() {
    }

    public BloggerTeam(String teamName, String teamTexture, int teamSubs) {
        this.teamName = teamName;
        this.teamTexture = teamTexture;
        this.teamSubs = teamSubs;
    }
}
