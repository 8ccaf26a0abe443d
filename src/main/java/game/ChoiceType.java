package game;

/**
 * An answer in the MTS blogger game: the plus or the minus button, or none (the item fell past the
 * bottom without an answer, which always counts as a fail).
 */
public enum ChoiceType {
    Plus,
    Minus,
    None
}
