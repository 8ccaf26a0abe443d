/*
 * Fixes HashMap generics into one final type mapping GrandEvents.EventType keys to Integer values.
 */
package com.telvinia.cr.hud;

import java.util.HashMap;

public final class IntMap extends HashMap<GrandEvents.EventType, Integer> {
	
}
