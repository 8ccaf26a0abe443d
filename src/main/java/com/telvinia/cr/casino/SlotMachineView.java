/*
 * Draws one slot reel: six symbol bitmaps in a ring with three rows visible, all shifted down by
 * offset percent of a row height. spin chains one ValueAnimator per step and advances startIndex
 * by one after each step. When the count runs out, it posts a SlotReelsStoppedTask two seconds
 * later for the listener's owner and view. Symbols must be added before the first draw, because
 * onDraw reads bitmaps 0 to 5.
 */
package com.telvinia.cr.casino;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.adjust.sdk.SlotReelsStoppedTask;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import li.ReelUpdateListener;
import casinoevents.SlotEndListener;

public class SlotMachineView extends View {

	public static final int INITIAL_INDEX = 0;

	public int viewHeight, viewWidth;
	public EndListener endListener;
	public final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public final Paint linePaint = new Paint();

	public int offset = 0;
	public final Rect symbolRect = new Rect();

	public int startIndex = 0;
	public boolean debugOut = false;
	/**
	 * Per-step animation length, picked once per reel between 150 and 159 ms, so the reels run at
	 * slightly different speeds.
	 */
	public final int spinDuration;

	public SlotMachineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new ArrayList<>();

		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setColor(Color.BLACK);

		spinDuration = new Random().nextInt(10) + 150;
	}

	/**
	 * Has no methods; spin casts any listener it holds to SlotEndListener.
	 */
	public interface EndListener {
	}

	/** Adds one symbol to the reel (the next symbol number). */
	public void addSymbol(int resourceId) {
		loadBitmap(resourceId);
	}

	public void setEndListener(EndListener endListener) {
		this.endListener = endListener;
	}

	/**
	 * Renders the drawable at its intrinsic size into a new ARGB bitmap. If that fails, for
	 * example for a drawable with no intrinsic size, the error is only printed and no bitmap is
	 * added, so every later symbol moves down one number.
	 */
	public final void loadBitmap(int resourseId) {
		try {
			final Drawable symbol = ContextCompat.getDrawable(NvUtil.getInstance().getActivity(), resourseId);
			Bitmap symbolBmp = Bitmap.createBitmap(symbol.getIntrinsicWidth(), symbol.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(symbolBmp);
			symbol.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			symbol.draw(canvas);
			bitmaps.add(symbolBmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void drawSymbol(Canvas canvas, int index, Bitmap bitmap) {
		// Example: a height of 300 and a width of 160 give rows of 100, and offset 50 shifts them
		// by 50 px. Index 2 then starts at 150, and its rect is x 20 to 140, y 160 to 240, the
		// middle 80% of the row.
		int symbolHeight = (viewHeight / 3);
		int statusPixels = (int) ((offset / 100.f) * symbolHeight);

		int marginX = viewWidth / 8;
		symbolRect.left = marginX;
		symbolRect.right = viewWidth - marginX;

		// Index 0 starts one row above the view, so it stays hidden until offset pushes it in.
		int symbolTop = (index - 1) * symbolHeight + statusPixels;
		int marginTop = symbolHeight / 10;
		symbolRect.top = symbolTop + marginTop;
		symbolRect.bottom = symbolTop + marginTop * 9;

		canvas.drawBitmap(bitmap, null, symbolRect, null);
	}

	public final void spin(final int count, boolean lastValue) {
		if (count == 0) {
			// reel stopped: hand the result to the slot machine two seconds later
			if (endListener != null) {
				// endListener must be a SlotEndListener, or
				// this cast throws ClassCastException.
				SlotEndListener listener = (SlotEndListener) endListener;
				new Handler().postDelayed(new SlotReelsStoppedTask(2, listener.owner, listener.view), TimeUnit.SECONDS.toMillis(2L));
			}
			return;
		}

		// The first call keeps startIndex, so the reel starts from the index set by setStartIndex;
		// each later step advances it around the ring 0 to 5.
		if (!lastValue) {
			if (startIndex == 5)
				startIndex = 0;
			else
				++startIndex;
		}

		// Each step animates from 0 to 100, one full row. The next step starts from
		// onAnimationEnd, so spin(n, true) makes n-1 advances and then ends with spin(0).
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
		valueAnimator.addUpdateListener(new ReelUpdateListener(this));

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				spin(count - 1, false);
			}
		});

		valueAnimator.setDuration(spinDuration);

		// Only the final step decelerates; the others are linear so that consecutive steps move at
		// an even speed.
		if (count == 1) {
			valueAnimator.setInterpolator(new DecelerateInterpolator());
		} else {
			valueAnimator.setInterpolator(new LinearInterpolator());
		}

		valueAnimator.start();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int symbolHeight = (viewHeight / 3);
		int statusPixels = (int) ((offset / 100.f) * symbolHeight);

		// The row dividers move down with the symbols.
		canvas.drawLine(0, statusPixels, viewWidth, statusPixels, linePaint);
		canvas.drawLine(0, statusPixels + viewHeight / 3, viewWidth, statusPixels + viewHeight / 3, linePaint);
		canvas.drawLine(0, statusPixels + viewHeight / 3 * 2, viewWidth, statusPixels + viewHeight / 3 * 2, linePaint);

		if (debugOut)
			System.out.println("startIndex: " + startIndex + ", status:" + offset);

		// Position k shows bitmap (4 - startIndex + k) mod 6, so raising startIndex by one moves
		// each symbol down one row. For example, bitmap 5 is at position 1 for index 0 and at
		// position 2 for index 1. Any other startIndex draws only the lines.
		if (startIndex == 0) {
			drawSymbol(canvas, 0, bitmaps.get(4));
			drawSymbol(canvas, 1, bitmaps.get(5));
			drawSymbol(canvas, 2, bitmaps.get(0));
			drawSymbol(canvas, 3, bitmaps.get(1));
		} else if (startIndex == 1) {
			drawSymbol(canvas, 0, bitmaps.get(3));
			drawSymbol(canvas, 1, bitmaps.get(4));
			drawSymbol(canvas, 2, bitmaps.get(5));
			drawSymbol(canvas, 3, bitmaps.get(0));
		} else if (startIndex == 2) {
			drawSymbol(canvas, 0, bitmaps.get(2));
			drawSymbol(canvas, 1, bitmaps.get(3));
			drawSymbol(canvas, 2, bitmaps.get(4));
			drawSymbol(canvas, 3, bitmaps.get(5));
		} else if (startIndex == 3) {
			drawSymbol(canvas, 0, bitmaps.get(1));
			drawSymbol(canvas, 1, bitmaps.get(2));
			drawSymbol(canvas, 2, bitmaps.get(3));
			drawSymbol(canvas, 3, bitmaps.get(4));
		} else if (startIndex == 4) {
			drawSymbol(canvas, 0, bitmaps.get(0));
			drawSymbol(canvas, 1, bitmaps.get(1));
			drawSymbol(canvas, 2, bitmaps.get(2));
			drawSymbol(canvas, 3, bitmaps.get(3));
		} else if (startIndex == 5) {
			drawSymbol(canvas, 0, bitmaps.get(5));
			drawSymbol(canvas, 1, bitmaps.get(0));
			drawSymbol(canvas, 2, bitmaps.get(1));
			drawSymbol(canvas, 3, bitmaps.get(2));
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached here because onDraw and drawSymbol size everything from these values.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
		invalidate();
	}

	public void setDebugOut(boolean debugOut) {
		this.debugOut = debugOut;
	}

	/**
	 * Read as a percentage of one row, so 100 shifts the symbols by a full row.
	 */
	public void setStatus(int status) {
		this.offset = status;
		invalidate();
	}
}
