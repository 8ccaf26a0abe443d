package music;

/** The ball game a result window belongs to (its try again and complete buttons act on it). */
public interface GameResult {
}
