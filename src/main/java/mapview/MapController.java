package mapview;

/**
 * Type of GrandMap's mapController field. The map itself is drawn by the game engine (the pause menu
 * asks for it with GrandPauseMenu.openMapScreen); nothing in the sources assigns the field or calls
 * into it, so the type has no members.
 */
public class MapController {
}
