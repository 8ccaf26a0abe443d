package quests;

/** A prize of the Yandex promo's prizes page: texture, description and the GC it adds (0: none). A row [texture, description, GC]. */
public class Prize {
    public String prizeTexture;
    public String prizeDesc;
    public int prizeGc;

    public Prize() {
    }

    public Prize(String prizeTexture, String prizeDesc, int prizeGc) {
        this.prizeTexture = prizeTexture;
        this.prizeDesc = prizeDesc;
        this.prizeGc = prizeGc;
    }
}
