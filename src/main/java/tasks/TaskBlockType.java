package tasks;

/** The three blocks of the Halloween tasks page. */
public enum TaskBlockType {
    BLOCK1, BLOCK2, BLOCK3
}
