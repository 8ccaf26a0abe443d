/*
 * A FrameLayout whose height is forced from its width times aspectRatio, read from styled
 * attribute index 0 with 1.0 as the default.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import attrs.AttrStyleables;

public class AspectRatioView extends FrameLayout
{
	public float aspectRatio = 1.0f;

	public AspectRatioView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.ASPECT_RATIO_VIEW);
		setAspectRatio(aspectRatio = a.getFloat(0, aspectRatio));
		a.recycle();
	}

	// Height follows the measured width times the aspect ratio
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For a width spec of 300 and ratio 0.5 the height becomes exactly 150; only the size is
		// read, so the spec's mode is ignored.
		int modifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, modifiedHeightMeasureSpec);
	}

	public void setAspectRatio(float aspectRatio)
	{
		this.aspectRatio = aspectRatio;
		requestLayout();
	}
}
