/*
 * Drives the wire game by writing into shared fields of the WireDrawingView: the active point id,
 * the dragging flag and the wire's start and end. The view redraws from those fields after each
 * invalidate. Each point gets its own listener, told which column it is in.
 */
package mp;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.cr.events.sber.minigames.tracker.view.WireDrawingView;

/**
 * A point of the Sber tracker game (left or right column): pressed, a wire of its colour follows
 * the finger; let go over the point of the same colour on the other side, the pair is joined. All
 * pairs joined end the game (the wires view's end callback).
 */
public final class WirePointTouchListener implements View.OnTouchListener {
    private final WireDrawingView wires;
    /**
     * Picks the column searched on release and keeps each pair ordered with the left id first.
     */
    private final boolean left;

    public WirePointTouchListener(WireDrawingView wires, boolean left) {
        this.wires = wires;
        this.left = left;
    }

    @Override
    public boolean onTouch(View point, MotionEvent event) {
        // Screen coordinates minus the view's screen origin give view-local positions, since the
        // wire is drawn in the view's own space.
        int[] origin = new int[2];
        wires.getLocationOnScreen(origin);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] center = WireDrawingView.getCenterOnScreen(point);
                wires.activePointId = point.getId();
                wires.isDragging = true;
                wires.startX = center[0] - origin[0];
                wires.startY = center[1] - origin[1];
                // The wire starts at zero length until the first move.
                wires.endX = wires.startX;
                wires.endY = wires.startY;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                wires.endX = event.getRawX() - origin[0];
                wires.endY = event.getRawY() - origin[1];
                break;
            case MotionEvent.ACTION_UP:
                // Only the first point near the release spot is checked; a pair not in pointPairs
                // joins nothing.
                for (View other : left ? wires.rightPoints : wires.leftPoints) {
                    if (WireDrawingView.isNearPoint(other, event.getRawX(), event.getRawY())) {
                        // Left id first, so a drag from either side builds the same Pair, which
                        // compares equal by both elements.
                        Pair<Integer, Integer> pair = left
                                ? new Pair<>(point.getId(), other.getId())
                                : new Pair<>(other.getId(), point.getId());
                        if (wires.pointPairs.contains(pair)) {
                            wires.connectedPairs.add(pair);
                        }
                        break;
                    }
                }
                wires.isDragging = false;
                wires.activePointId = -1;
                wires.invalidate();
                if (wires.connectedPairs.size() == wires.pointPairs.size()) {
                    wires.endGameCallback.run();
                }
                // Returns early because the view was already invalidated.
                return true;
            // A cancelled gesture drops the wire without joining anything.
            case MotionEvent.ACTION_CANCEL:
                wires.isDragging = false;
                wires.activePointId = -1;
                break;
        }
        wires.invalidate();
        return true;
    }
}
