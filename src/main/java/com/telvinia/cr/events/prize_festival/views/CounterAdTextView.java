/*
 * A text view that can be declared in layout XML and replaces only its measuring step.
 */
package com.telvinia.cr.events.prize_festival.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CounterAdTextView extends AppCompatTextView {

  /**
   * Only the (Context, AttributeSet) constructor is provided, which is the one used when inflating
   * from XML.
   */
  public CounterAdTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
  }
}
