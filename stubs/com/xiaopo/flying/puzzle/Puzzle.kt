// Stand-in for the puzzle library (com.xiaopo.flying.puzzle), which no registry here serves:
// the members that the app calls, straight layouts only.
package com.xiaopo.flying.puzzle

import android.content.Context
import android.graphics.*
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout
import kotlin.math.ceil
import kotlin.math.sqrt

// areaCount areas in rows of `columns`, a short last row stretched across
open class PuzzleLayout(val areaCount: Int, private val columns: Int) {

    fun area(index: Int, width: Float, height: Float): RectF {
        val row = index / columns
        val inRow = minOf(columns, areaCount - row * columns)
        val rows = (areaCount + columns - 1) / columns
        val column = index % columns
        return RectF(width * column / inRow, height * row / rows, width * (column + 1) / inRow, height * (row + 1) / rows)
    }
}

/**
 * type is ignored in this stub, which always builds a straight grid; the library's getPuzzleLayout
 * picks a slant layout for type 0 and a straight one otherwise.
 */
object PuzzleUtils {

    // pieceSize areas in a grid (themeId 0), side by side (1) or stacked (2)
    @JvmStatic
    fun getPuzzleLayout(type: Int, pieceSize: Int, themeId: Int) =
        StraightPuzzleLayout(pieceSize, listOf(ceil(sqrt(pieceSize.toDouble())).toInt(), pieceSize, 1)[themeId % 3])
}

class PuzzleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var puzzleLayout: PuzzleLayout? = null
    var isTouchEnable = false
    var isNeedDrawLine = false
        set(value) { field = value; invalidate() }
    var isNeedDrawOuterLine = false
    var lineSize = 4
        set(value) { field = value; invalidate() }
    var lineColor = 0
    var selectedLineColor = 0
    var handleBarColor = 0
    private var piecePadding = 0f
    // each piece with its turns and flips about its centre
    private val pieces = ArrayList<Pair<Bitmap, Matrix>>()
    private var selected = -1
    private var listener: ((Bitmap?, Int) -> Unit)? = null
    private val paint = Paint().apply { style = Paint.Style.STROKE }

    /**
     * Empty in this stub; the library's PuzzleView uses this duration for its piece animations.
     */
    fun setAnimateDuration(duration: Int) {}

    fun setPiecePadding(padding: Float) { piecePadding = padding }

    fun setOnPieceSelectedListener(listener: (Bitmap?, Int) -> Unit) { this.listener = listener }

    fun addPiece(bitmap: Bitmap) = handle { pieces.add(bitmap to Matrix()) }

    fun addPieces(bitmaps: List<Bitmap>) = bitmaps.forEach(::addPiece)

    fun rotate(degrees: Float) = handle { pieces.getOrNull(selected)?.second?.postRotate(degrees) }

    fun flipHorizontally() = handle { pieces.getOrNull(selected)?.second?.postScale(-1f, 1f) }

    fun flipVertically() = handle { pieces.getOrNull(selected)?.second?.postScale(1f, -1f) }

    fun clearHandling() = handle { selected = -1 }

    private fun handle(action: () -> Unit) {
        action()
        invalidate()
    }

    private fun area(index: Int) = puzzleLayout!!.area(index, width.toFloat(), height.toFloat())

    private fun shown() = minOf(pieces.size, puzzleLayout?.areaCount ?: 0)

    /**
     * Only a press selects a piece here; the library's PuzzleView also lets the user drag and zoom
     * pieces.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isTouchEnable && event.action == MotionEvent.ACTION_DOWN) handle {
            selected = (0 until shown()).firstOrNull { area(it).contains(event.x, event.y) } ?: -1
            listener?.invoke(pieces.getOrNull(selected)?.first, selected)
        }
        return isTouchEnable
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until shown()) {
            val (bitmap, turns) = pieces[i]
            val area = area(i).apply { inset(piecePadding, piecePadding) }
            // turned, then scaled to cover the area
            val matrix = Matrix(turns).apply { preTranslate(-bitmap.width / 2f, -bitmap.height / 2f) }
            val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).also { matrix.mapRect(it) }
            val scale = maxOf(area.width() / bounds.width(), area.height() / bounds.height())
            matrix.postScale(scale, scale)
            matrix.postTranslate(area.centerX(), area.centerY())
            canvas.save()
            canvas.clipRect(area)
            canvas.drawBitmap(bitmap, matrix, null)
            canvas.restore()
        }
        paint.strokeWidth = lineSize.toFloat()
        paint.color = lineColor
        for (i in 0 until if (isNeedDrawLine) puzzleLayout!!.areaCount else 0) {
            val area = area(i)
            if (area.right < width) canvas.drawLine(area.right, area.top, area.right, area.bottom, paint)
            if (area.bottom < height) canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint)
        }
        if (isNeedDrawOuterLine) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = selectedLineColor
        if (selected >= 0) canvas.drawRect(area(selected), paint)
    }
}

class DegreeSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {

    interface ScrollingListener {
        fun onScrollStart()

        fun onScroll(currentDegrees: Int)

        fun onScrollEnd()
    }

    fun setDegreeRange(min: Int, max: Int) {
        this.min = min
        this.max = max
    }

    fun setCurrentDegrees(degrees: Int) {
        progress = degrees
    }

    fun setScrollingListener(listener: ScrollingListener) = setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onScrollStart()

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = listener.onScroll(progress)

        override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onScrollEnd()
    })
}
