/*
 * Adds nothing to GestureTouchListener; init attaches it to the weapon icon.
 */
package com.telvinia.cr.hud;

import common.GestureTouchListener;

public final class GrandHudTouchListener extends GestureTouchListener {
}
