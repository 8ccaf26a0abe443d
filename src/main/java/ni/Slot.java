package ni;

/** A seat at the dice table (the croupier's first): whether it is taken, who sits there and their bet. */
public class Slot {
    private boolean used;
    private String nickname;
    private String value;

    public Slot(boolean used, String nickname, String value) {
        this.used = used;
        this.nickname = nickname;
        this.value = value;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
