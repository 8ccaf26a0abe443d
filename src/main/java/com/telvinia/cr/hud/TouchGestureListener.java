/*
 * Final subclass that adds nothing to the inherited gesture handling.
 */
package com.telvinia.cr.hud;

import util.GestureListener;

public final class TouchGestureListener extends GestureListener {
}
