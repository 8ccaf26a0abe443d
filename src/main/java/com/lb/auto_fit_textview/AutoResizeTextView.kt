/*
 * Shrinks an AppCompatTextView's text so it fits inside the view's measured content area. Most
 * setters that change layout inputs (text, caps, typeface, line limits, text size, minimum size)
 * record the new value and then call resizeText. resizeText binary-searches whole-pixel sizes from
 * the minimum up to the requested size minus one, asking TextSizeTester to compare each candidate
 * against the content bounds. The requested size is kept in textSize and the overridden
 * setTextSize methods never forward it; only the chosen size reaches the superclass, in pixels.
 * The line limit is mirrored in maxLines so that getMaxLines returns this class's own value.
 */
package com.lb.auto_fit_textview

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import sizing.TextSizeTester

class AutoResizeTextView : AppCompatTextView {
    companion object {
        const val NO_VALUE = 0
    }

    private var minTextSize = 0f
    private val textBounds = RectF()
    private var lineSpacingMultiplier = 1.0f
    private var lineSpacingAdd = 0f
    private var textSize = getTextSize()
    private var textPaint = TextPaint(paint)
    private var viewWidth = 0
    private var maxLines = NO_VALUE

    private val autoSizer = TextSizeTester(this)
    private val enabled = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle)

    /**
     * Property initialisers reset maxLines after the super constructor, so the applied limit is read back here.
     */
    init {
        maxLines = super.getMaxLines()
        // Both 0 and Int.MAX_VALUE become -1, the same value setSingleLine(false) stores for an
        // unlimited line count.
        if (maxLines == NO_VALUE || maxLines == Int.MAX_VALUE) {
            maxLines = -1
        }
    }

    override fun getMaxLines(): Int {
        return maxLines
    }

    fun resizeText() {
        if (!enabled) {
            return
        }
        // The content area excludes compound padding on every side.
        val heightLimit = measuredHeight - compoundPaddingBottom - compoundPaddingTop
        viewWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // A zero or negative width means the view has not been measured yet, so the text size is
        // left unchanged.
        if (viewWidth <= 0) return
        // A fresh copy of the current paint is taken, so typeface and caps changes are reflected.
        textPaint = TextPaint(paint)
        textBounds.right = viewWidth.toFloat()
        textBounds.bottom = heightLimit.toFloat()

        // Binary search for the largest text size that still fits the bounds
        var minTextSize = minTextSize.toInt()
        // Sizes are whole pixels: with minTextSize 10 and textSize 41, the search covers 10..40
        // and first probes (10+40) ushr 1 = 25.
        var maxTextSize = textSize.toInt() - 1
        var best = minTextSize

        while (minTextSize <= maxTextSize) {
            val currentTextSize = (minTextSize + maxTextSize).ushr(1)
            val sizeTest = autoSizer.testSize(textBounds, currentTextSize)

            // A negative result from testSize raises the lower bound, a positive one lowers the
            // upper bound, and zero ends the search at that size.
            when {
                sizeTest < 0 -> {
                    best = minTextSize
                    minTextSize = currentTextSize + 1
                }
                sizeTest > 0 -> {
                    maxTextSize = currentTextSize - 1
                    best = maxTextSize
                }
                else -> {
                    best = currentTextSize
                    break
                }
            }
        }

        // The size is applied through super in pixels, because this class's own setTextSize
        // overrides only record the requested size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best.toFloat())
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resizes only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            resizeText()
        }
    }

    public override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        resizeText()
    }

    override fun setAllCaps(allCaps: Boolean) {
        super.setAllCaps(allCaps)
        resizeText()
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        lineSpacingMultiplier = mult
        lineSpacingAdd = add
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLines = lines
        resizeText()
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        this.maxLines = maxLines
        resizeText()
    }

    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        resizeText()
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLines = 1
        resizeText()
    }

    override fun setTextSize(size: Float) {
        textSize = size
        resizeText()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val c = context
        // Falls back to the system display metrics when there is no context; the stored size is
        // always in pixels.
        val r = if (c == null) Resources.getSystem() else c.resources
        textSize =
                TypedValue.applyDimension(unit, size, r.displayMetrics)
        resizeText()
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        resizeText()
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        if (singleLine) {
            maxLines = 1
        } else {
            maxLines = -1
        }
        resizeText()
    }
}
