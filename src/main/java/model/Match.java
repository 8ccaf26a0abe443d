package model;

/**
 * A 1xBet match: its id and name (both sent back with a bet), the two sides' names and logos, the
 * start time ("YYYY-MM-DD hh:mm:ss") and the three coefficients (first side wins, draw, second side
 * wins). The engine sends rows {@code [id, name, leftPlayerName, rightPlayerName, leftLogo,
 * rightLogo, time, leftCoeff, drawCoeff, rightCoeff]}.
 */
public class Match {
    public int id;
    public String name;
    public String leftPlayerName;
    public String rightPlayerName;
    public String leftLogo;
    public String rightLogo;
    public String time;
    public float leftCoeff;
    public float drawCoeff;
    public float rightCoeff;

    public Match() {
    }

    public Match(int id, String name, String leftPlayerName, String rightPlayerName, String leftLogo,
                 String rightLogo, String time, float leftCoeff, float drawCoeff, float rightCoeff) {
        this.id = id;
        this.name = name;
        this.leftPlayerName = leftPlayerName;
        this.rightPlayerName = rightPlayerName;
        this.leftLogo = leftLogo;
        this.rightLogo = rightLogo;
        this.time = time;
        this.leftCoeff = leftCoeff;
        this.drawCoeff = drawCoeff;
        this.rightCoeff = rightCoeff;
    }
}
