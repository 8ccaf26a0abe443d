package models;

/** Where the winner of a real prize is reached; sent by ordinal with the login. */
public enum SocialType {
    NONE,
    DISCORD,
    VK,
    TELEGRAM
}
