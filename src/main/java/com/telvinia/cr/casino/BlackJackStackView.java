/*
 * A custom view that draws a horizontal row of card bitmaps, each overlapping the previous one and
 * centred in the view. addBitmap decodes a drawable resource into the bitmaps list and asks for a
 * redraw. onMeasure records width and height, which onDraw and getSize then use.
 */
package com.telvinia.cr.casino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.impl.ViewPostTask;
import com.telvinia.launcher.R;

import java.util.ArrayList;

import ui.ViewUtils;

public class BlackJackStackView extends View {

    /**
     * Card size comes from dimension resources and does not depend on the view's size.
     */
    public static final int CARD_WIDTH = ViewUtils.toPx(R.dimen._50sdp);
    public static final int CARD_HEIGHT = ViewUtils.toPx(R.dimen._70sdp);
    public int width, height;
    public Point pos;
    /**
     * Horizontal step between the left edges of neighbouring cards.
     */
    public int offset = ViewUtils.toPx(R.dimen._10sdp);
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public BlackJackStackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        post(new ViewPostTask(this, 9));
    }

    // Inserts the card at the given position, or appends it when the position is -1.
    public final void addBitmap(int bitmap, int card) {
        if(bitmap == -1) bitmaps.add(BitmapFactory.decodeResource(getResources(), card));
        else bitmaps.add(bitmap, BitmapFactory.decodeResource(getResources(), card));
        // Requests a redraw so that the new card shows up.
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored so that onDraw can centre the cards.
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public Point getPos() {
        return pos;
    }

    public Point getSize() {
        return new Point(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(bitmaps.size() <= 0) return;
        int size = bitmaps.size()-1;
        // Example with 3 cards (size 2), offset 10, card width 50 and view width 200: (200 - 70) /
        // 2 - 10 = 55. The loop adds offset before each card, so the cards start at 65, 75 and 85,
        // and the row spans 65 to 135, centred.
        float startX = (width - (size * offset + CARD_WIDTH)) / 2f - offset;
        // Integer division is applied to both halves before the subtraction.
        float y = height / 2 - CARD_HEIGHT / 2;
        for(int i = size; i >= 0; i--) {
            startX += offset;
            RectF r = new RectF(startX, y, startX + CARD_WIDTH, CARD_HEIGHT + y);
            // size - i runs from 0 up to size, so the list order goes left to right and later
            // cards are drawn over earlier ones.
            canvas.drawBitmap(bitmaps.get(size - i), null, r, null);
        }
        super.onDraw(canvas);
    }
}
