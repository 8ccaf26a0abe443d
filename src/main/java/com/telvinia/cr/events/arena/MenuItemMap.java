/*
 * Map from arena type to menu item that keeps insertion order for the menu.
 */
package com.telvinia.cr.events.arena;

import models.MenuItemInfo;

import java.util.LinkedHashMap;

import model.ArenaType;

public final class MenuItemMap extends LinkedHashMap<ArenaType, MenuItemInfo> {
}
