package model;

/** A family achievement: basic or of an event, its name and description, stars and progress in percent. */
public class Achievement {
    public enum AchievementType { BASIC, EVENT }

    public AchievementType type;
    public String name;
    public String description;
    public int stars;
    public int percent;
}
