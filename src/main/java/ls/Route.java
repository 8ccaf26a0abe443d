package ls;

/** A destination category on the taxi's main page (a row of the engine's list): its id and name. */
public class Route {
    public int id;
    public String name;
}
