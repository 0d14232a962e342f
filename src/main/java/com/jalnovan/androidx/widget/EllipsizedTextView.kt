/*
 * Shortens the view's text to a copy that ends in an ellipsis when the full text would take more
 * lines than allowed. The line limit is maxLines, or the number of lines that fit in the view's
 * height when maxLines is unbounded. A change to text, max lines or padding marks the view stale.
 * The next onDraw then measures StaticLayouts at the content width, drops whole words until the
 * text plus ellipsis fits, strips trailing punctuation, and copies the original spans onto the
 * result. Listeners hear when the ellipsized state flips.
 */
package com.jalnovan.androidx.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern
import kotlin.math.min

/**
 * EllipsizedTextView - ends its text with an ellipsis on the last line it shows:
 *
 * - maxLines set to a number of lines: the text is ellipsized after that number of lines,
 * - maxLines left unbounded (Integer.MAX_VALUE): the text is ellipsized on the last fully visible line.
 *
 * Trailing punctuation and whitespace before the ellipsis are removed.
 */
class EllipsizedTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The pattern matches any run of periods, commas, ellipsis characters, semicolons, colons and
     * whitespace at the end of the text; that run is removed before the ellipsis is added.
     */
    companion object {
        private val ELLIPSIS: CharSequence = "\u2026"
        private val DEFAULT_END_PUNCTUATION = Pattern.compile("[.,\u2026;:\\s]*$", Pattern.DOTALL)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context) : this(context, null)

    /**
     * Last state sent to listeners, compared after each recompute.
     */
    private var isEllipsized: Boolean = false
    private var isStale: Boolean = false
    /**
     * True only while the view writes its own shortened text, so onTextChanged does not mark that
     * result stale and trigger another recompute on every draw.
     */
    private var isProgrammaticChange: Boolean = false
    private val ellipsizeListeners: MutableList<EllipsizeListener> = ArrayList()
    private var endPunctuationPattern: Pattern? = null

    private val isMaxLinesUnbounded: Boolean
        get() = maxLines == Integer.MAX_VALUE

    interface EllipsizeListener {
        fun ellipsizeStateChanged(ellipsized: Boolean)
    }

    init {
        // Turns off the platform's own ellipsizing so that only the truncation below changes the
        // text.
        super.setEllipsize(null)
        this.endPunctuationPattern = DEFAULT_END_PUNCTUATION
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        isStale = true
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // Padding affects the line limit only when the limit comes from the view's height.
        if (isMaxLinesUnbounded) {
            isStale = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (isStale) {
            // Runs at draw time because width and height, which the measurements use, are known
            // once the view is laid out.
            ellipsizingLastFullyVisibleLine()
        }
        super.onDraw(canvas)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (!isProgrammaticChange) {
            isStale = true
        }
    }

    private fun createLayout(text: CharSequence): Layout {
        val widthLimit = width - compoundPaddingLeft - compoundPaddingRight
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, widthLimit)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                    .setIncludePad(false)
                    .build()
        } else {
            StaticLayout(text, paint, widthLimit, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false)
        }
    }

    private val fullyVisibleLinesCount: Int
        get() {
            val layout = createLayout("")
            val height = height - paddingTop - paddingBottom
            // Divides the content height by the bottom of one empty line; for example, 100 px of
            // height and a 24 px line give 4 whole lines.
            return height / layout.getLineBottom(0)
        }

    private val linesCount: Int
        get() {
            val maxLines = when {
                isMaxLinesUnbounded -> fullyVisibleLinesCount
                            .let { if (it == -1) 1 else it }
                else -> maxLines
            }
            return maxLines
        }

    private fun ellipsizingLastFullyVisibleLine() {
        var supposedText = this.text as CharSequence
        var stateChanged = false
        val layout = createLayout(supposedText)
        val linesCount = linesCount

        if (layout.lineCount > linesCount) {
            stateChanged = true

            // Keeps the text up to the end of the last allowed line, which is line index 1 when
            // two lines are allowed, and trims whitespace at both ends.
            supposedText = this.text.subSequence(0, layout.getLineEnd(linesCount - 1)).toString().trim()

            // Drops one trailing word at a time until the text plus ellipsis fits. For example, if
            // the ellipsis pushes "the quick brown" onto a third line, the text becomes "the
            // quick" and is measured again. Text with no space left ends the loop.
            while (createLayout(supposedText.toString() + ELLIPSIS).lineCount > linesCount) {
                val lastSpace = supposedText.lastIndexOf(' ')
                when {
                    lastSpace != -1 -> supposedText = supposedText.subSequence(0, lastSpace).toString()
                    else -> break
                }
            }

            supposedText = endPunctuationPattern!!.matcher(supposedText)
                    .replaceFirst("")

            supposedText = "$supposedText$ELLIPSIS"
        }

        if (supposedText != this.text) {
            isProgrammaticChange = true
            try {
                val editable = SpannableStringBuilder(supposedText)
                var endIndex = editable.length
                if (this.text is Spanned) {
                    val originalText = this.text as Spanned
                    // Copies every span from the original text and clamps each end to the new
                    // length: with a length of 20, a span at 15..30 becomes 15..20, and one
                    // starting at 25 is skipped.
                    originalText.getSpans(0, originalText.length, Any::class.java).forEach {
                        val spanStart = originalText.getSpanStart(it)
                        val spanEnd = originalText.getSpanEnd(it)
                        val spanFlags = originalText.getSpanFlags(it)
                        if (spanStart <= endIndex) {
                            editable.setSpan(it, spanStart, min(spanEnd, endIndex), spanFlags)
                        }
                    }
                }
                text = editable
            } finally {
                isProgrammaticChange = false
            }
        }

        isStale = false

        if (stateChanged != isEllipsized) {
            isEllipsized = stateChanged
            ellipsizeListeners.forEach { it.ellipsizeStateChanged(stateChanged) }
        }
    }
}
