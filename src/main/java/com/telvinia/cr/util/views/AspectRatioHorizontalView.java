/*
 * A FrameLayout whose width is forced from its height times aspectRatio, read from styled
 * attribute index 0 with 1.0 as the default.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import attrs.AttrStyleables;

public class AspectRatioHorizontalView extends FrameLayout
{
	public float aspectRatio = 1.0f;

	public AspectRatioHorizontalView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.ASPECT_RATIO_VIEW);
		setAspectRatio(aspectRatio = a.getFloat(0, aspectRatio));
		a.recycle();
	}

	// Width follows the measured height times the aspect ratio
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For a height spec of 200 and ratio 1.5 the width becomes exactly 300; the cast drops any
		// fraction, and the height spec's mode is ignored.
		int modifiedWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY);
		super.onMeasure(modifiedWidthMeasureSpec, heightMeasureSpec);
	}

	public void setAspectRatio(float aspectRatio)
	{
		this.aspectRatio = aspectRatio;
		requestLayout();
	}
}
