/*
 * Fixes HashMap generics into one final type mapping GrandEvents.EventType keys to Android Pairs
 * of two strings.
 */
package com.telvinia.cr.hud;

import android.util.Pair;

import java.util.HashMap;

public final class StringPairMap extends HashMap<GrandEvents.EventType, Pair<String, String>> {
	
}
