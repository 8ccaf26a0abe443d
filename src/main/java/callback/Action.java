package callback;

/** A step run when an animation reaches it (StartActionListener, EndActionListener). */
public abstract class Action {
    public Action(int kind) {
    }

    public abstract void action();
}
