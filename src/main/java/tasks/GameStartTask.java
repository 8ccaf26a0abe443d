package tasks;

import android.graphics.Point;
import android.graphics.Rect;

import com.telvinia.cr.casino.SlottAdventureView;
import com.telvinia.cr.casino.Sprite;

/**
 * The Slott Adventure flight, one frame a run, posted again on the view's handler until the round
 * ends (the engine's setRate with isFinished) or the view is taken down. The plane speeds up along
 * the runway for two seconds, then climbs to the right with its nose up; the camera follows it
 * inside the world, and every few seconds one of the flying objects crosses the view.
 */
public final class GameStartTask implements Runnable {
    static final long FRAME_MS = 16;
    static final float RUNWAY_SECONDS = 2f;
    static final float CLIMB_SPEED_X = 200f, CLIMB_SPEED_Y = 120f;
    static final float FLYER_START = 6f, FLYER_EVERY = 5f;

    private final SlottAdventureView view;
    private final int planeX, planeY;
    private long lastFrame;

    public GameStartTask(SlottAdventureView view) {
        this.view = view;
        planeX = view.playerSprite.bounds.left;
        planeY = view.playerSprite.bounds.top;
        for (SlottAdventureView.FlyingObject flyer : view.flyingObjects) {
            flyer.sprite.bounds.offsetTo(-100000, -100000);
        }
    }

    @Override
    public void run() {
        if (view.gameEnded || view.getParent() == null) {
            view.animating = false;
            return;
        }
        view.animating = true;
        long now = System.currentTimeMillis();
        float dt = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = now;
        float t = (now - view.startTimeMillis) / 1000f;

        Sprite plane = view.playerSprite;
        Point at = planePosition(t, planeX, planeY);
        plane.bounds.offsetTo(at.x, at.y);
        plane.rotation = t < RUNWAY_SECONDS ? 0 : -Math.min(20f, (t - RUNWAY_SECONDS) * 20f);

        Rect camera = view.getCameraRect();
        if (camera != null) {
            int x = clamp(plane.bounds.centerX() - camera.width() / 3, 0, 14000 - camera.width());
            int y = clamp(plane.bounds.centerY() - camera.height() / 2, 0, view.cameraOrigin.y);
            camera.offsetTo(x, y);
            moveFlyers(t, dt);
        }
        view.invalidate();
        view.handler.postDelayed(this, FRAME_MS);
    }

    /** The plane's top-left corner in the world t seconds after the start, kept inside the world. */
    static Point planePosition(float t, int startX, int startY) {
        float x, y = startY;
        if (t < RUNWAY_SECONDS) {
            x = startX + 300f * t * t;
        } else {
            float climb = t - RUNWAY_SECONDS;
            x = startX + 300f * RUNWAY_SECONDS * RUNWAY_SECONDS + CLIMB_SPEED_X * climb;
            y = startY - CLIMB_SPEED_Y * climb;
        }
        return new Point(clamp((int) x, 0, 13400), clamp((int) y, 0, startY));
    }

    /** Flyer i crosses the view from FLYER_START + i * FLYER_EVERY seconds on, at its own speed. */
    private void moveFlyers(float t, float dt) {
        for (int i = 0; i < view.flyingObjects.size(); i++) {
            SlottAdventureView.FlyingObject flyer = view.flyingObjects.get(i);
            if (t < FLYER_START + i * FLYER_EVERY || flyer.progress >= 1f) {
                flyer.sprite.position = null;
                continue;
            }
            flyer.elapsed += dt;
            flyer.progress = Math.min(1f, flyer.elapsed * flyer.speed);
            Point from = flyer.fromAnchor.point(view, flyer.sprite);
            Point to = flyer.toAnchor.point(view, flyer.sprite);
            flyer.sprite.position = new Point((int) (from.x + (to.x - from.x) * flyer.progress),
                    (int) (from.y + (to.y - from.y) * flyer.progress));
        }
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
