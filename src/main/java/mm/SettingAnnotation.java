package mm;

/**
 * The host a fragment of the MTS blogger game is given (the decompiled type of its callback); the
 * fragment reaches the game through the host's class, {@code GrandMtsUnlimitGame.FragmentCallback}.
 */
public interface SettingAnnotation {
}
