package gk;

/** A point of the pirates plot map: its id, title, description and the rubies it gives. */
public class PlotData {
    public int id;
    public String title;
    public String desc;
    public int reward;

    public PlotData(int id, String title, String desc, int reward) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.reward = reward;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getReward() {
        return reward;
    }
}
