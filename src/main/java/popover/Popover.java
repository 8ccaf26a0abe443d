package popover;

/**
 * A popup shown over the HUD next to a view (an item's tooltip, a pending task's hint). The sources
 * only keep references to them.
 */
public class Popover {
}
