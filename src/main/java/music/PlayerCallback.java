package music;

/** The music player screen a player fragment belongs to. */
public interface PlayerCallback {
}
