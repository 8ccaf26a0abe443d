/*
 * Resolves the player's name from two singletons. It searches the CharacterManager list for the id
 * that SessionManager holds as selected, and falls back to the account's name.
 */
package player;

import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.SessionManager;

/** The nick name the player plays under: the selected character's, else the account's. */
public final class NickNameProvider {
    private NickNameProvider() {
    }

    public static String getNickName() {
        SessionManager session = SessionManager.getInstance();
        CharacterManager characters = CharacterManager.getInstance();
        if (characters.characters != null) {
            for (CharacterManager.CharacterInfo character : characters.characters) {
                if (character.id == session.selectedCharacterId) {
                    return character.userName;
                }
            }
        }
        // Reached when the list is null or empty or lacks the selected id; without account info
        // too, the result is the empty string.
        return session.accountInfo != null ? session.accountInfo.userName : "";
    }
    public static String get() { return getNickName(); }
}
