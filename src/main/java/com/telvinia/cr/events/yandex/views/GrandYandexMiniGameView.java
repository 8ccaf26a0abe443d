/*
 * Draws a tap game where items fall from the top of the view, and each tap on an item removes it
 * and adds one to the score. While running is true, spawnTicker reposts itself every 16 ms: it may
 * spawn one item, moves every item down by its speed, drops those past the bottom and asks for a
 * redraw. onDraw paints each item with a drawable chosen by type, falling back to a circle with a
 * label. onTouchEvent hit-tests a tap and reports the new score. running starts false, and this
 * view never sets it to true itself, so the game moves only after outside code sets running and
 * posts spawnTicker.
 */
package com.telvinia.cr.events.yandex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.datastore.preferences.protobuf.IntEnumValues;

import com.telvinia.cr.events.yandex.GrandYandexMiniGame;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import androidx.core.content.ContextCompat;

import listeners.GameCallback;

import ui.ViewUtils;

public class GrandYandexMiniGameView extends View {

    public interface ScoreListener {}

    public boolean running;
    /**
     * Starts at 0 and only grows by one per hit; nothing here resets it.
     */
    public int score;

    /**
     * The uptime in ms of the last spawn, used to keep more than 600 ms between spawns.
     */
    public long lastSpawnTime;

    public ScoreListener scoreListener;

    /**
     * Shared by the ticker, onDraw and onTouchEvent. All three run on the view's UI thread, so
     * none of them changes the list while another is walking it.
     */
    public final ArrayList<FallingItem> items = new ArrayList<>();
    public final Random random = new Random();

    /**
     * The base item edge in pixels, read once when the class loads.
     */
    public static final int itemBaseSize = ViewUtils.getDimension(R.dimen._60sdp);

    public final Runnable spawnTicker = new Runnable() {
        @Override
        public final void run() {
            if (running) {
                long now = SystemClock.uptimeMillis();
                // At most one item spawns per tick, and only when more than 600 ms have passed and
                // fewer than 15 items exist. With 16 ms ticks that is about every 38th tick.
                if (now - lastSpawnTime > 600 && items.size() < 15) {
                    // Проценты рандома
                    float sizeScale = 0.8f + random.nextFloat() * 0.40000004f;
                    // The speed scale lies in [0.6, 1.5), so an item falls 3 to 7.5 px per tick.
                    float speedScale = 0.6f + random.nextFloat() * 0.9f;
                    // The size is the base times a scale from 0.8 to about 1.2. With a 100 px
                    // base, an item is 80 to about 120 px.
                    float randomSize = itemBaseSize * sizeScale;

                    float horizontalRandom = random.nextFloat();
                    // This keeps the whole item inside the width. For example, 0.5 on a 1000 px
                    // view with a 100 px item gives x = 450.
                    float randomX = horizontalRandom * (getWidth() - randomSize);

                    // The type is one entry of IntEnumValues.values(11), chosen at random. Both
                    // drawing switches handle only types 1 through 11.
                    int type = IntEnumValues.values(11)[random.nextInt(IntEnumValues.values(11).length)];

                    FallingItem item = new FallingItem();
                    item.x = randomX;
                    // The item starts one full size above the top, so it slides in instead of
                    // appearing.
                    item.y = -randomSize;
                    item.size = randomSize;
                    item.speed = 5f * speedScale;
                    item.type = type;

                    items.add(item);
                    lastSpawnTime = now;
                }

                Iterator<FallingItem> it = items.iterator();
                while (it.hasNext()) {
                    FallingItem item = it.next();
                    item.y += item.speed;
                    // An item goes only once its top is more than one size below the bottom edge.
                    // Removal goes through the iterator so the loop can keep walking the list.
                    if (item.y > getHeight() + item.size) {
                        it.remove();
                    }
                }

                // invalidate schedules onDraw. The ticker then reposts itself about 16 ms later,
                // and it stops reposting once running is false.
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    /**
     * This fallback draws a circle centred in the item box, with a colour chosen at random on
     * every call, and a white label naming the type.
     */
    public final void drawFallingItem(Canvas canvas, FallingItem item) {
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        // Случайный цвет на основе рандома
        int color = random.nextInt(11);
        int finalColor = (new int[]{Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE, Color.RED,
                Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA})[color];
        circlePaint.setColor(finalColor);

        // Радиус 
        float centerX = item.x + item.size / 2;
        float centerY = item.y + item.size / 2;
        // For a 90 px item the circle has radius 30 and the label is 15 px text.
        float radius = item.size / 3;

        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // Текст для вида
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(item.size / 6);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text;
        // Type 1 maps to ITEM_0, and so on up to type 11, which maps to ITEM_10.
        switch (item.type) {
            case 1:
                text = "ITEM_0";
                break;
            case 2:
                text = "ITEM_1";
                break;
            case 3:
                text = "ITEM_2";
                break;
            case 4:
                text = "ITEM_3";
                break;
            case 5:
                text = "ITEM_4";
                break;
            case 6:
                text = "ITEM_5";
                break;
            case 7:
                text = "ITEM_6";
                break;
            case 8:
                text = "ITEM_7";
                break;
            case 9:
                text = "ITEM_8";
                break;
            case 10:
                text = "ITEM_9";
                break;
            case 11:
                text = "ITEM_10";
                break;
            default:
                throw null;
        }
        // The baseline is pushed down by size/18, which is 5 px for a 90 px item, so the text sits
        // near the circle's centre.
        canvas.drawText(text, centerX, centerY + item.size / 18, textPaint);
    }

    public GrandYandexMiniGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Paint().setAntiAlias(true);
        running = false;
        score = 0;
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each item is drawn in its square box, with (x, y) as the top-left corner and size as the
        // edge.
        for (FallingItem item : items) {
            try {
                int drawableId;
                switch (item.type) {
                    case 1:
                        drawableId = R.drawable.ya_mg_item_0;
                        break;
                    case 2:
                        drawableId = R.drawable.ya_mg_item_1;
                        break;
                    case 3:
                        drawableId = R.drawable.ya_mg_item_2;
                        break;
                    case 4:
                        drawableId = R.drawable.ya_mg_item_3;
                        break;
                    case 5:
                        drawableId = R.drawable.ya_mg_item_4;
                        break;
                    case 6:
                        drawableId = R.drawable.ya_mg_item_5;
                        break;
                    case 7:
                        drawableId = R.drawable.ya_mg_item_6;
                        break;
                    case 8:
                        drawableId = R.drawable.ya_mg_item_7;
                        break;
                    case 9:
                        drawableId = R.drawable.ya_mg_item_8;
                        break;
                    case 10:
                        drawableId = R.drawable.ya_mg_item_9;
                        break;
                    case 11:
                        drawableId = R.drawable.ya_mg_item_10;
                        break;
                    default:
                        throw null;
                }
                // The drawable is looked up for every item on every frame. A null result or any
                // exception falls back to drawFallingItem.
                Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
                if (drawable != null) {
                    drawable.setBounds((int)item.x, (int)item.y, (int)(item.x + item.size), (int)(item.y + item.size));
                    drawable.draw(canvas);
                } else {
                    drawFallingItem(canvas, item);
                }
            } catch (Exception e) {
                drawFallingItem(canvas, item);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only a finger-down while running is hit-tested, but every event is still reported as
        // handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && running) {
            float touchX = event.getX();
            float touchY = event.getY();

            Iterator<FallingItem> it = items.iterator();
            // Items are checked oldest first, and only the first box that contains the point is
            // removed, so overlapping items take one tap each.
            while (it.hasNext()) {
                FallingItem item = it.next();
                if (touchX >= item.x && touchX <= item.x + item.size &&
                    touchY >= item.y && touchY <= item.y + item.size) {

                    score++;

                    if (scoreListener != null) {
                        // The listener must be a GameCallback whose target is a
                        // GrandYandexMiniGame, or this cast throws. The new total is pushed to
                        // that target.
                        GrandYandexMiniGame.updateScore((GrandYandexMiniGame) ((GameCallback) scoreListener).target, score);
                    }

                    it.remove();
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    public void setOnScoreUpdateListener(ScoreListener listener) {
        this.scoreListener = listener;
    }

    /**
     * Position is the top-left corner in view pixels, size is the square's edge, and speed is the
     * pixels moved per tick.
     */
    public static final class FallingItem {
        public float x, y, size, speed;
        public int type;
    }
}
