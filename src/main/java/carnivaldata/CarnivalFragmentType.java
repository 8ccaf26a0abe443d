package carnivaldata;

/** The carnival window's pages, in the order they slide: the stalls, then the questions. */
public enum CarnivalFragmentType {
    MAIN,
    FAQ
}
