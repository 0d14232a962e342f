/*
 * Draws a popup board of six animated emotion icons with software rendering, and turns a touch
 * gesture into picking one of them. The board sits toward the bottom or the top of the view
 * depending on the y of the source location. Touch events change currentState and currentPosition,
 * then start a ChooseEmotionAnimation that resizes the board and icons between a resting layout
 * and a layout with one icon enlarged. On release, SelectedEmotionAnimation and
 * playSelectedAnimation shrink and move the chosen icon, then notify the listener once and clear
 * it. A Handler loop invalidates the view until it is detached, so the animated icon frames keep
 * advancing.
 */
package com.jalnovan.android.app.topic.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.common.utils.CommonUtils
import com.jalnovan.android.data.model.shared.EmotionType
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class EmotionView : View {

    /**
     * Index order here is the order on screen; currentPosition and the layout code in
     * calculateCoordinateX index into this array, and they anchor its first and last entries to
     * the board edges.
     */
    private val emotions: Array<Emotion>
    private var isTopTarget = false
    /**
     * Only index 1 is read, by isTop, and it is compared with VIEW_HEIGHT.
     */
    private val sourceLocations: IntArray
    /**
     * Horizontal line the icons and board align to; it is computed once in the constructor and
     * never recomputed.
     */
    private var drawingBaseLine = 0f
    /**
     * Stays BEGIN until the first ACTION_UP, which only moves it to NORMAL; after that, drags
     * switch it between CHOOSING and NORMAL.
     */
    private var currentState = StateDraw.BEGIN
    /**
     * Index of the enlarged icon; it is read by beforeAnimationChoosing and calculateCoordinateX.
     */
    private var currentPosition = 0
    private lateinit var roundedBackground: RoundedBackground
    private lateinit var hintLabel: HintLabel
    private lateinit var dispatcher: Handler
    /**
     * Self-reposting redraw task; it is set to null on detach.
     */
    private var runnable: Runnable? = null
    var startY = 0f
    var startX = 0f
    /**
     * Set once a drag passes 5 dp from the down point; this class never sets it back to false.
     */
    var isMove = false
    var listener: OnEmotionSelectListener? = null

    /**
     * Order matters: drawingBaseLine must exist before the board, hint and icons are built, and
     * initElement needs the emotions array. Because top is still 0 before layout, the baseline
     * comes out as VIEW_HEIGHT - BASELINE_MARGIN (236 - 67 = 169 dp) when isTop holds, and
     * otherwise as 67 dp.
     */
    constructor(context: Context, sourceLocations: IntArray) : super(context) {
        this.sourceLocations = sourceLocations
        currentState = StateDraw.BEGIN
        dispatcher = Handler()
        isTopTarget = isTop()
        drawingBaseLine = calculateBaseline()
        roundedBackground = RoundedBackground(drawingBaseLine, isTopTarget)
        val hintText1 = context.getString(R.string.topic_emotion_slide_to_select)
        val hintText2 = context.getString(R.string.topic_emotion_release_to_close)
        hintLabel = HintLabel(drawingBaseLine, isTopTarget, hintText1, hintText2)
        try {
            // A shadow layer on a filled shape is drawn only by the software pipeline, so the view
            // is switched to a software layer; any exception is ignored and the view keeps its
            // default layer.
            setLayerType(LAYER_TYPE_SOFTWARE, roundedBackground.backgroundPaint)
        } catch (e: Exception) { }

        emotions = arrayOf(
                Emotion(
                        EmotionType.LIKE,
                        context.getString(R.string.topic_emotion_like),
                        ContextCompat.getDrawable(context, R.drawable.topic_ic_animation_emotion_like),
                        isTopTarget
                ),
                Emotion(
                        EmotionType.LAUGH,
                        context.getString(R.string.topic_emotion_laugh),
                        ContextCompat.getDrawable(context, R.drawable.topic_ic_animation_emotion_laugh),
                        isTopTarget
                ),
                Emotion(
                        EmotionType.LOVE,
                        context.getString(R.string.topic_emotion_love),
                        ContextCompat.getDrawable(context, R.drawable.topic_ic_animation_emotion_love),
                        isTopTarget
                ),
                Emotion(
                        EmotionType.IMPRESS,
                        context.getString(R.string.topic_emotion_impress),
                        ContextCompat.getDrawable(context, R.drawable.topic_ic_animation_emotion_impress),
                        isTopTarget
                ),
                Emotion(
                        EmotionType.SCARY,
                        context.getString(R.string.topic_emotion_scary),
                        ContextCompat.getDrawable(context, R.drawable.topic_ic_animation_emotion_scary),
                        isTopTarget
                ),
                Emotion(
                        EmotionType.SURPRISED,
                        context.getString(R.string.topic_emotion_surprised),
                        ContextCompat.getDrawable(context, R.drawable.topic_ic_animation_emotion_surprised),
                        isTopTarget
                )
        )
        // Positions must be set before the first draw, because every icon starts at x = 0 and y =
        // 0.
        initElement()
        layoutParams = ViewGroup.LayoutParams(VIEW_WIDTH, VIEW_HEIGHT)
        // Starts the periodic redraw loop right away, without waiting for attachment.
        startAnimation()
    }

    /**
     * Lays out the resting row left to right. For example, icon 0 sits at 16 + 3 = 19 dp and icon
     * 1 at 19 + 40 + 3 = 62 dp. In the top case each icon's bottom rests on the baseline;
     * otherwise its top sits 3 dp below it.
     */
    private fun initElement() {
        emotions.indices.forEach { index ->
            emotions[index].currentY = if (isTopTarget) {
                drawingBaseLine - emotions[index].currentSize
            } else {
                drawingBaseLine + EMOTION_MARGIN
            }
            emotions[index].currentX = if (index == 0) {
                (BOARD_MARGIN_LEFT_RIGHT + EMOTION_MARGIN).toFloat()
            } else {
                emotions[index - 1].currentX + emotions[index - 1].currentSize + EMOTION_MARGIN
            }
        }
    }

    /**
     * The result depends on top, so it gives view-relative values only while top is 0, which is
     * the case in the constructor.
     */
    private fun calculateBaseline() = if (isTop()) {
        (top + VIEW_HEIGHT - BASELINE_MARGIN).toFloat()
    } else {
        (top + BASELINE_MARGIN).toFloat()
    }

    private fun isTop() = sourceLocations[1] > VIEW_HEIGHT

    /**
     * Stops the 60 ms loop, so the Handler no longer keeps reposting a task that holds this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (runnable != null) {
            dispatcher.removeCallbacks(runnable)
        }
        runnable = null
    }

    /**
     * Draw order sets stacking: hint first, then the board over it, then the icons on top.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            hintLabel.draw(canvas)
            roundedBackground.draw(canvas)
            emotions.forEach { emotion ->
                emotion.draw(canvas)
            }
        }
    }

    /**
     * Asks for the fixed VIEW_WIDTH by VIEW_HEIGHT size, clamped or replaced by the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.setMeasuredDimension(measureDimension(VIEW_WIDTH, widthMeasureSpec),
                measureDimension(VIEW_HEIGHT, heightMeasureSpec))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event matches no branch and goes to the superclass.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                return true
            }
            // The first move past 5 dp only arms isMove. Later moves check whether the finger is
            // still within touch slop of the down point. If it is, the hint hides and the icon
            // under it by x and y is enlarged. If not, and the finger is on the board, the icon is
            // chosen by x alone and the slide hint shows. Off the board, the layout resets and the
            // release hint shows.
            MotionEvent.ACTION_MOVE -> {
                if (!isMove) {
                    if (abs(startX - event.x) > CommonUtils.dpToPx(5) || abs(startY - event.y) > CommonUtils.dpToPx(5)) {
                        isMove = true
                    }
                } else {
                    if (isClick(startX, startY, event.x, event.y)) {
                        hintLabel.isShowHint = false
                        emotions.indices.forEach { index ->
                            if (isEmotionXY(event, index)) {
                                selected(index)
                                // The return inside forEach leaves onTouchEvent, so at most one
                                // icon is selected per event.
                                return true
                            }
                        }
                    } else {
                        hintLabel.isShowHint = true
                        if (!isTouchInsideView(event)) {
                            hintLabel.isTouchInsideView = true
                            emotions.indices.forEach { index ->
                                if (isEmotionX(event, index)) {
                                    selected(index)
                                    return true
                                }
                            }
                        } else {
                            backToNormal()
                            hintLabel.isTouchInsideView = false
                        }
                    }
                }
                return true
            }
            // The first up only ends the gesture that opened the popup, so the board stays open.
            // After that, a tap on an icon or a drag released over an icon's x range picks it, and
            // a release off the board or a tap outside the icon row closes it. A tap inside the
            // row but between icons does nothing.
            MotionEvent.ACTION_UP -> {
                hintLabel.isShowHint = false
                if (currentState == StateDraw.BEGIN) {
                    currentState = StateDraw.NORMAL
                    return true
                }
                if (isClick(startX, startY, event.x, event.y)) {
                    if (!isOutsideY(event)) {
                        emotions.indices.forEach { index ->
                            if (isEmotionXY(event, index)) {
                                startSelectAnimation(index)
                                return true
                            }
                        }
                    } else {
                        listener?.onEmotionClose()
                        // The listener is cleared, so the close is reported at most once.
                        listener = null
                    }
                } else {
                    backToNormal()
                    if (!isTouchInsideView(event)) {
                        emotions.indices.forEach { index ->
                            if (isEmotionX(event, index)) {
                                startSelectAnimation(index)
                                return true
                            }
                        }
                    } else {
                        listener?.onEmotionClose()
                        listener = null
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Uses the vertical span of icon 0 as the row's span. In the top case each icon's y depends on
     * its size, so the other icons can span differently.
     */
    private fun isOutsideY(event: MotionEvent) = event.y < emotions[0].currentY
            || event.y > emotions[0].currentY + emotions[0].currentSize

    /**
     * Both deltas must be within the system touch slop, with the bound included, for the movement
     * to count as a tap.
     */
    private fun isClick(x: Float, y: Float, x2: Float, y2: Float) = !(abs(x - x2) > ViewConfiguration.get(
            context).scaledTouchSlop || abs(y - y2) > ViewConfiguration.get(context).scaledTouchSlop)

    /**
     * The bounds are strict, so a touch exactly on an icon edge hits no icon.
     */
    private fun isEmotionXY(event: MotionEvent, index: Int) = event.x > emotions[index].currentX
            && event.x < emotions[index].currentX + emotions[index].currentSize
            && event.y > emotions[index].currentY
            && event.y < emotions[index].currentY + emotions[index].currentSize

    private fun isEmotionX(event: MotionEvent, index: Int) = event.x > emotions[index].currentX
            && event.x < emotions[index].currentX + emotions[index].currentSize

    // Returns true when the touch lies outside the board area.
    private fun isTouchInsideView(event: MotionEvent) = event.x > left + BOARD_WIDTH
            || event.x < left + BOARD_MARGIN_LEFT_RIGHT
            || event.rawY < top
            || event.rawY > bottom

    /**
     * View.startAnimation runs the Animation, which calls calculateInSessionSelected on every
     * frame.
     */
    private fun startSelectAnimation(index: Int) {
        startAnimation(SelectedEmotionAnimation(index))
    }

    /**
     * Collapses the board to zero height and every other icon to zero size, then hides the chosen
     * icon's title and starts its move-out animator.
     */
    private fun calculateInSessionSelected(index: Int) {
        roundedBackground.currentHeight = 0F
        emotions.indices.forEach { i ->
            if (i == index) {
                emotions[i].showTitle = false
                playSelectedAnimation(emotions[i])
            } else {
                emotions[i].currentSize = 0
            }
        }
    }

    /**
     * Moves the chosen icon left of the view's left edge, along an arc, while shrinking it to
     * EMOTION_MINIMAL over 150 ms. The middle y keyframe is offset by half the x distance to left.
     * For example, an icon at x = 200 px with left = 0 passes through y ± 100 px. It then ends
     * near the baseline, shifted down 27 dp in the top case and up 67 dp otherwise.
     */
    private fun playSelectedAnimation(emotion: Emotion) {
        val animatorSet = AnimatorSet()
        val distance = abs(emotion.currentX - left) / 2
        // When left is under 16 dp, the target is 7 dp left of left; otherwise it is 21 dp left of
        // left.
        val targetX = if (left < CommonUtils.dpToPx(16)) (left - CommonUtils.dpToPx(7)).toFloat() else (left - CommonUtils.dpToPx(21)).toFloat()
        val totalDistance = if (isTopTarget) {
            floatArrayOf(
                    emotion.currentY,
                    emotion.currentY - distance,
                    drawingBaseLine - CommonUtils.dpToPx(40) + BASELINE_MARGIN)
        } else {
            floatArrayOf(
                    emotion.currentY,
                    emotion.currentY + distance,
                    drawingBaseLine - BASELINE_MARGIN)
        }
        // ObjectAnimator finds setCurrentX, setCurrentY and setCurrentSize by name through
        // reflection, so these Emotion properties must stay public vars with these names.
        val value1 = ObjectAnimator.ofFloat(emotion, "currentX", emotion.currentX, targetX)
        val value2 = ObjectAnimator.ofFloat(emotion, "currentY", *totalDistance)
        // With a single value, the animator starts from the current getter value.
        val value3 = ObjectAnimator.ofInt(emotion, "currentSize", EMOTION_MINIMAL)

        animatorSet.playTogether(value1, value2, value3)
        animatorSet.duration = 150L

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // The listener is cleared after the first notification, so any later AnimatorSet
            // started for the same selection reports nothing.
            override fun onAnimationEnd(animation: Animator?) {
                listener?.onEmotionSelect(emotion.emotionType)
                listener = null
            }
        })
        animatorSet.start()
    }

    private fun backToNormal() {
        // The guard keeps repeated move events from restarting the reset animation on every event.
        if (currentState != StateDraw.NORMAL) {
            currentState = StateDraw.NORMAL
            startAnimation(ChooseEmotionAnimation())
        }
    }

    private fun selected(index: Int) {
        // The animation restarts only when the highlighted icon or the state changes, so moving
        // within one icon does not retrigger it.
        if (currentPosition != index || currentState != StateDraw.CHOOSING) {
            currentState = StateDraw.CHOOSING
            currentPosition = index
            startAnimation(ChooseEmotionAnimation())
        }
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST takes the smaller of desired and allowed, and
     * UNSPECIFIED takes the desired size.
     */
    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        var result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        when (specMode) {
            MeasureSpec.EXACTLY -> result = specSize
            MeasureSpec.AT_MOST -> result = Math.min(desiredSize, specSize)
            else -> result = desiredSize
        }
        return result
    }

    // Redraws the view every 60 ms so the animated drawables keep playing.
    private fun startAnimation() {
        runnable = object : Runnable {
            override fun run() {
                invalidate()
                dispatcher.postDelayed(this, 60)
            }
        }
        // Removing any earlier post first keeps a second loop from running when this is called
        // again.
        dispatcher.removeCallbacks(runnable)
        dispatcher.post(runnable)
    }

    /**
     * onEmotionSelect and onEmotionClose are each followed by clearing the listener field, so at
     * most one of them reaches a given listener.
     */
    interface OnEmotionSelectListener {
        fun onEmotionSelect(emotionType: EmotionType)
        fun onEmotionClose()
    }

    /**
     * BEGIN means the opening gesture has not been released yet; CHOOSING means an icon is
     * enlarged; NORMAL means the resting layout.
     */
    enum class StateDraw {
        BEGIN,
        CHOOSING,
        NORMAL
    }

    /* Animation */
    inner class SelectedEmotionAnimation(private val position: Int) : Animation() {
        /**
         * Ignores interpolatedTime and runs the same collapse on every frame.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            calculateInSessionSelected(position)
        }
    }

    /**
     * Starting from the current sizes and height lets a reset that interrupts a choosing animation
     * continue smoothly from where it stopped.
     */
    private fun beforeAnimationNormalBack() {
        roundedBackground.startHeight = roundedBackground.currentHeight
        roundedBackground.endHeight = BOARD_HEIGHT_NORMAL.toFloat()
        emotions.indices.forEach { index ->
            emotions[index].showTitle = false
            emotions[index].startSize = emotions[index].currentSize
            emotions[index].endSize = EMOTION_MEDIUM
        }
    }

    /**
     * The enlarged icon is 80 dp and the other five are 32 dp. 80 + 5 × 32 + 7 × 3 = 261 dp, which
     * equals the resting 6 × 40 + 7 × 3 = 261 dp, so the row still fills the board width exactly.
     */
    private fun beforeAnimationChoosing() {
        roundedBackground.startHeight = roundedBackground.currentHeight
        roundedBackground.endHeight = BOARD_HEIGHT_SMALL.toFloat()

        emotions.indices.forEach { index ->
            emotions[index].startSize = emotions[index].currentSize
            if (index == currentPosition) {
                emotions[index].showTitle = true
                emotions[index].endSize = EMOTION_LARGE
            } else {
                emotions[index].showTitle = false
                emotions[index].endSize = EMOTION_SMALL
            }
        }
    }

    /**
     * The board height is interpolated linearly and truncated to whole pixels. In the top case y
     * is recomputed so the icon bottoms stay on the baseline while they grow upward; otherwise the
     * tops stay fixed.
     */
    private fun calculateInSessionChoosingAndEnding(interpolatedTime: Float) {
        roundedBackground.currentHeight = roundedBackground.startHeight + ((roundedBackground.endHeight - roundedBackground.startHeight) * interpolatedTime).toInt()
        emotions.indices.forEach { index ->
            emotions[index].currentSize = calculateSize(index, interpolatedTime)
            if (isTopTarget) {
                emotions[index].currentY = (drawingBaseLine - emotions[index].currentSize)
            }
        }
        calculateCoordinateX()
    }

    /**
     * Pins icon 0 to the left edge and the last icon to the right edge. Icons before
     * currentPosition are chained rightward from the left, and icons from the second-to-last down
     * to currentPosition are chained leftward from the right. A middle icon in the first half is
     * then re-chained from its left neighbour. For example, position 2 is placed after icon 1,
     * while position 4 keeps its right-based x.
     */
    private fun calculateCoordinateX() {
        emotions[0].currentX = (BOARD_MARGIN_LEFT_RIGHT + EMOTION_MARGIN).toFloat()
        emotions.last().currentX = (BOARD_MARGIN_LEFT_RIGHT + BOARD_WIDTH - EMOTION_MARGIN - emotions.last().currentSize).toFloat()
        for (i in 1 until currentPosition) {
            emotions[i].currentX = (emotions[i - 1].currentX + emotions[i - 1].currentSize + EMOTION_MARGIN)
        }
        for (i in (emotions.size - 2) downTo currentPosition) {
            emotions[i].currentX = (emotions[i + 1].currentX - emotions[i].currentSize - EMOTION_MARGIN)
        }
        if (currentPosition != 0 && currentPosition != emotions.size - 1) {
            if (currentPosition <= (emotions.size / 2) - 1) {
                emotions[currentPosition].currentX = (emotions[currentPosition - 1].currentX + emotions[currentPosition - 1].currentSize + EMOTION_MARGIN)
            } else {
                emotions[currentPosition].currentX = (emotions[currentPosition + 1].currentX - emotions[currentPosition].currentSize - EMOTION_MARGIN)
            }
        }
    }

    /**
     * Linear size between the snapshots, truncated. For example, start 40, end 80 and t = 0.5 give
     * 60.
     */
    private fun calculateSize(index: Int, interpolatedTime: Float): Int {
        val totalSize = emotions[index].endSize - emotions[index].startSize
        return emotions[index].startSize + (interpolatedTime * totalSize).toInt()
    }

    /**
     * init reads currentState when the object is constructed, so callers must set the state (and
     * currentPosition) before creating it. In BEGIN state neither snapshot runs.
     */
    inner class ChooseEmotionAnimation : Animation() {
        init {
            if (currentState == StateDraw.CHOOSING) {
                beforeAnimationChoosing()
            } else if (currentState == StateDraw.NORMAL) {
                beforeAnimationNormalBack()
            }
            duration = 100
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            calculateInSessionChoosingAndEnding(interpolatedTime)
        }
    }

    /* Drawable */
    inner class Emotion(val emotionType: EmotionType, val title: String, private val imageDrawable: Drawable?, private val isTop: Boolean) {

        /**
         * Reused on every draw, so each frame allocates no new Rect.
         */
        private val imageBound = Rect()
        private var titlePaint = Paint().apply { isAntiAlias = true }
        private val titlePadding = CommonUtils.dpToPx(4).toFloat()
        private val titlePaddingLeftRight = CommonUtils.dpToPx(8).toFloat()

        /**
         * currentX, currentY and currentSize are written both by the Animation callbacks and by
         * playSelectedAnimation's ObjectAnimators.
         */
        var currentX = 0F
        var currentY = 0F
        var currentSize = EMOTION_MEDIUM
        var startSize = 0
        var endSize = 0
        /**
         * Applied to the drawable on every draw; this class never changes it from 255.
         */
        var alpha = 255
        var showTitle = false

        init {
            // Frames loop forever. Only an AnimationDrawable is started; other drawables draw
            // statically.
            if (imageDrawable is AnimationDrawable) {
                imageDrawable.isOneShot = false
                imageDrawable.start()
            }
        }

        /**
         * Copies the position into locals, sets the drawable's bounds to a square of currentSize
         * at that point, then draws the drawable's current frame.
         */
        fun draw(canvas: Canvas) {
            val x = currentX
            val y = currentY
            val size = currentSize
            imageBound.set(x.toInt(), y.toInt(), (x + size).toInt(), (y + size).toInt())
            imageDrawable?.bounds = imageBound
            imageDrawable?.alpha = alpha
            imageDrawable?.current?.draw(canvas)
            if (imageDrawable is AnimationDrawable) {
                // Advances the frame on each redraw, so the 60 ms invalidate loop drives the frame
                // rate.
                imageDrawable.run()
            }
            if (showTitle) {
                drawTitle(canvas)
            }
        }

        /**
         * Draws a pill behind the title, with a corner radius equal to the text height, then the
         * text in white on top. The text is centred on the icon and placed above it in the top
         * case, or below it plus a margin otherwise.
         */
        private fun drawTitle(canvas: Canvas) {
            val metrics = Paint.FontMetrics()
            titlePaint.apply {
                // The paint is reused for both the pill and the text, so its colour is reset here
                // on every call.
                color = Color.parseColor("#BF000000")
                textSize = CommonUtils.dpToPx(12).toFloat()
            }
            titlePaint.getFontMetrics(metrics)

            val textHeight = metrics.descent - metrics.ascent
            val textWidth = titlePaint.measureText(title)
            val drawX = currentX + (currentSize - textWidth) / 2
            val drawY = if (isTop) currentY - (textHeight / 2) else currentY + currentSize + textHeight + EMOTION_MARGIN
            canvas.drawRoundRect(RectF(drawX - titlePaddingLeftRight,
                    drawY + metrics.ascent - titlePadding,
                    drawX + textWidth + titlePaddingLeftRight,
                    drawY + metrics.descent + titlePadding),
                    textHeight,
                    textHeight,
                    titlePaint)
            titlePaint.color = Color.WHITE
            canvas.drawText(title, drawX, drawY, titlePaint)
        }
    }

    inner class RoundedBackground(private val baseline: Float,
                                  private val isTop: Boolean) {

        /**
         * Serves both as the board's fill and as the paint passed to setLayerType in the
         * constructor.
         */
        val backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#EEEEEE")
            setShadowLayer(5f, 0f, 2f, Color.parseColor("#000000"))
        }
        var startHeight = 0F
        var endHeight = 0F
        /**
         * Starts at resting height; the animations then move it between BOARD_HEIGHT_SMALL,
         * BOARD_HEIGHT_NORMAL and 0.
         */
        var currentHeight = BOARD_HEIGHT_NORMAL.toFloat()

        /**
         * In the top case the board grows upward from 3 dp below the baseline, so its bottom edge
         * stays fixed; otherwise its top stays on the baseline. A corner radius of half the height
         * makes it a pill.
         */
        fun draw(canvas: Canvas) {
            val x = BOARD_MARGIN_LEFT_RIGHT.toFloat()
            val y = if (isTop) {
                baseline + EMOTION_MARGIN - currentHeight
            } else {
                baseline
            }
            val corner = currentHeight / 2
            canvas.drawRoundRect(RectF(x, y, x + BOARD_WIDTH, y + currentHeight), corner, corner, backgroundPaint)
        }
    }

    inner class HintLabel(private val baseline: Float,
                          private val isTop: Boolean,
                          private val slideHint: String,
                          private val releaseHint: String) {

        private val hintPaint = Paint().apply { isAntiAlias = true }
        private val padding = CommonUtils.dpToPx(8).toFloat()
        /**
         * True shows the slide hint and false the release hint; onTouchEvent sets it from whether
         * the finger is on the board.
         */
        var isTouchInsideView = true
        /**
         * onTouchEvent sets it: shown while dragging away from the down point, hidden on taps and
         * on release.
         */
        var isShowHint = false

        /**
         * The label is centred on the board's horizontal middle. In the top case it sits 1.75 text
         * heights below the baseline; otherwise one text height above it.
         */
        fun draw(canvas: Canvas) {
            if (isShowHint) {
                val hint = if (isTouchInsideView) {
                    slideHint
                } else {
                    releaseHint
                }
                val metrics = Paint.FontMetrics()
                hintPaint.apply {
                    color = Color.parseColor("#F23C3963")
                    textSize = CommonUtils.dpToPx(12).toFloat()
                }
                hintPaint.getFontMetrics(metrics)

                val cornerRadius = CommonUtils.dpToPx(8).toFloat()
                val textHeight = metrics.descent - metrics.ascent
                val textWidth = hintPaint.measureText(hint)
                val drawX = BOARD_MARGIN_LEFT_RIGHT + BOARD_WIDTH / 2 - textWidth / 2
                val drawY = if (isTop) {
                    baseline + (textHeight * 1.75F)
                } else {
                    baseline - textHeight
                }
                canvas.drawRoundRect(RectF(
                        drawX - padding,
                        drawY + metrics.ascent - padding,
                        drawX + textWidth + padding,
                        drawY + metrics.descent + padding),
                        cornerRadius,
                        cornerRadius,
                        hintPaint)
                hintPaint.color = Color.WHITE
                canvas.drawText(hint, drawX, drawY, hintPaint)
            }
        }
    }

    companion object {
        val EMOTION_MARGIN = CommonUtils.dpToPx(3)
        val EMOTION_MINIMAL = CommonUtils.dpToPx(26)
        val EMOTION_SMALL = CommonUtils.dpToPx(32)
        val EMOTION_MEDIUM = CommonUtils.dpToPx(40)
        val EMOTION_LARGE = CommonUtils.dpToPx(80)
        val BOARD_MARGIN_LEFT_RIGHT = CommonUtils.dpToPx(16)
        val BOARD_HEIGHT_SMALL = CommonUtils.dpToPx(38)
        val BOARD_HEIGHT_NORMAL = CommonUtils.dpToPx(46)
        /**
         * Six resting icons plus seven 3 dp gaps: 240 + 21 = 261 dp.
         */
        val BOARD_WIDTH = EMOTION_MEDIUM * 6 + (EMOTION_MARGIN * 7)
        /**
         * Distance from the view edge to the baseline. For example, in the top case the baseline
         * sits at 236 - 67 = 169 dp.
         */
        val BASELINE_MARGIN = CommonUtils.dpToPx(67)
        val VIEW_WIDTH = CommonUtils.dpToPx(290)
        val VIEW_HEIGHT = CommonUtils.dpToPx(236)
    }
}
