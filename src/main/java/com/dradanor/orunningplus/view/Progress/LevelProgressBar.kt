/*
 * Draws a horizontal bar made of coloured segments, with one or two triangle markers, in the
 * layout that modelType selects (1 to 6 and 8 to 11). The three-argument constructor reads size,
 * colour, height, mode and shape from XML attributes and creates the shared Paint. onMeasure fixes
 * the width, computes the height and sets mTotalWidth. onDraw then maps values in the range 0..max
 * to x positions through getCurrProX. The setters store marker positions, level, colours, texts or
 * sleep entries and return the view for chaining. Only setCurrX and setModelType schedule a redraw
 * themselves; the other setters rely on refresh() or a later invalidate.
 */
package com.dradanor.orunningplus.view.Progress

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SleepChart

import app.common.core.util.ResourceText

import java.util.ArrayList

/**
 * ProgressBar's max is the full scale for every position, so a value v lands at v / max of the
 * drawable width. onDraw never reads the inherited progress value; the markers come from CurrX,
 * CurrXLow/CurrXHight or level.
 */
class LevelProgressBar : ProgressBar {
    /**
     * Stroke width of the bar in pixels, and part of the measured height. The three-argument
     * constructor replaces this start value with the barHeight attribute or 20.
     */
    private var progressHeight = 30
    /**
     * Label text size in pixels for modes 4, 5 and 6. On inflation it is replaced by the
     * scaleTextSize attribute or 30.
     */
    private var TextSize = 10
    /**
     * Vertical centre of the bar. Each mode that uses it sets it before drawing, so a value from
     * an earlier draw or another mode is never reused.
     */
    private var lineY = 0
    /**
     * Marker x for mode 1, recomputed and clamped on every draw of that mode.
     */
    private var weightX: Float? = null
    private var path: Path? = null
    /**
     * Selects the branch in onDraw. A value outside 1–6 and 8–11 draws nothing beyond what
     * super.onDraw draws.
     */
    private var modelType = 1
    private var TextColor = 0
    /**
     * Drawable width in pixels, set in onMeasure. Before the first measure it is 0, so every
     * position from getCurrProX is then just 18.
     */
    private var mTotalWidth = 0
    /**
     * Fraction of the way through the 25-unit segment that ends at level; mode 1 uses it to place
     * its marker.
     */
    private var levelProportion: Float = 0f
    private var level = 0
    /**
     * Position of the single marker in units of max. setCurrX changes it step by step through an
     * animation.
     */
    private var CurrX = 0
     /**
      * The two marker positions for mode 4. Both are shifted down by 50 before they are mapped to
      * x.
      */
     private var CurrXHight = 0
     private var CurrXLow = 0
    /**
     * From useRectangle. Its effect differs by mode: round caps in modes 4 and 9, a raised bar and
     * marker in mode 9, larger markers in modes 8 and 11, and smaller ones in mode 10.
     */
    private var isRectangle = false
    private var mPaint: Paint? = null
    /**
     * Holds colour resource ids, not colour values; they are resolved with ContextCompat.getColor
     * or ResourceText.getColor at draw time. Modes 1, 3, 8, 10 and 11 clear and refill it. Modes 5
     * and 6 read its first three entries as they stand.
     */
    private var colorArr: MutableList<Int> = ArrayList()
    /**
     * Labels for modes 5 and 6 (entries 0 to 2). Mode 1 draws only when this array has more than
     * three entries, and the four-entry default meets that.
     */
    private var StrArr: Array<String>? = arrayOf("", "", "", "")
    private var StrsleepArr: Array<String>? = arrayOf("0" + resources.getString(R.string.str_main_hour), "0" + resources.getString(R.string.str_main_hour), "0" + resources.getString(R.string.str_main_hour))
    /**
     * Entries that mode 2 draws. setSleepList replaces them as a whole.
     */
    private val sleepList: MutableList<SleepChart> = ArrayList()
    private var currSleepTime: Float = 0f
    private var lastSleepTime: Float = 0f
    var modelList: MutableList<Int> = ArrayList()
    private var lastWidth = 0
    private var markerPaint: Paint? = null
    private var rect: Rect? = null
    /**
     * Public field that is added to the measured height and to the bar position in several modes.
     * Nothing in this class assigns it, so it stays 0 unless a caller sets it.
     */
    var textHeight = 0
    private var Myattrs: AttributeSet? = null

    /**
     * Unlike the three-argument constructor, this one reads no XML attributes and leaves mPaint
     * null, so the field defaults above stay in effect.
     */
    private constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Delegates with defStyleAttr 0, which means init runs once inside the delegate and once more
     * here. Layout inflation calls this (Context, AttributeSet) form.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        Myattrs = attrs
        init()
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false)
        // Attributes are read after the fields are initialised, so the attribute values and their
        // defaults overwrite the start values of TextSize, TextColor, progressHeight, modelType
        // and isRectangle.
        obtainStyledAttributes(attrs)
        // mPaint is created only in this constructor. Every mode sets its colour, cap and stroke
        // width before drawing with it.
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    }


    /**
     * Empty. It is called from every constructor; on the three-argument path it runs before the
     * attributes are read.
     */
    private fun init() {

    }


    /**
     * Converts dp to px using the display density and truncates toward zero. For example, 10 dp at
     * density 2.75 gives 27.5, returned as 27.
     */
    private fun dpTopx(dp: Int): Int { //dp 转 px
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }


    /**
     * Reads the LevelProgressBar styleable from the given attribute set; a null set leaves every
     * value at its default.
     */
    private fun obtainStyledAttributes(attrs: AttributeSet?) {
        //从属性里拿
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelProgressBar)
        // The defaults apply when an attribute is absent: text size 30, progress height 20, model
        // 1 and isRectangle false.
        // TextColor is read as a colour (literal or @color) with Color.GRAY as its fallback.
        TextSize = typedArray.getInteger(R.styleable.LevelProgressBar_scaleTextSize, 30)
        // getInteger returns the raw number, and getTextPaint uses it directly as a pixel size
        // with no sp scaling.
        TextColor = typedArray.getColor(R.styleable.LevelProgressBar_scaleTextColor, Color.GRAY)
        // Like the text size, barHeight is a plain integer used directly as pixels for the stroke
        // width and the measured height.
        progressHeight = typedArray.getInteger(R.styleable.LevelProgressBar_barHeight, 20)
        modelType = typedArray.getInteger(R.styleable.LevelProgressBar_modelType, 1)
        isRectangle = typedArray.getBoolean(R.styleable.LevelProgressBar_useRectangle, false)
        // Recycling returns the TypedArray to the framework, so all reads must come before this
        // line.
        typedArray.recycle()
    }


    /**
     * Synchronized on the view, the same lock that onDraw takes. super.onMeasure is not called;
     * setMeasuredDimension below meets the measure contract on its own.
     */
    @Synchronized
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is taken from the spec's size in every mode, including AT_MOST and
        // UNSPECIFIED.
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        when (MeasureSpec.getMode(heightMeasureSpec)) {//View的测量模式，有三种EXACTLY、UNSPECIFIED、AT_MOST
            MeasureSpec.EXACTLY -> {
            }
            else -> {
                // Used whenever the parent does not fix the height. For example, with no padding,
                // textHeight 0, progressHeight 20 and density 3, the height is 20 + 30 = 50 px.
                heightSize = paddingTop + paddingBottom + textHeight + progressHeight + dpTopx(10)
            }
        }

        //保存View的大小
        setMeasuredDimension(widthSize, heightSize)
        // Reads measuredWidth, so it must come after setMeasuredDimension. Every x position in
        // onDraw scales with this value.
        mTotalWidth = measuredWidth - paddingLeft - paddingRight

    }

    /**
     * Maps a value in 0..max to an x position: value / max × mTotalWidth, truncated to Int, plus
     * 18. With max 100 and mTotalWidth 1000, 50 gives 518 and 100 gives 1018. Negative inputs,
     * such as mode 4's shifted values, land left of 18.
     */
    private fun getCurrProX(currX: Int): Int {//计算当前位置X
        return (currX.toFloat() * 1.0f / max * mTotalWidth).toInt() + 18
    }

    /**
     * Uses the same scale as getCurrProX but without the 18 offset or truncation, and serves for
     * marker sizes. With max 100 and mTotalWidth 1000, getProX(2.0) is 20, so markers grow with
     * the bar width.
     */
    private fun getProX(currX: Double): Float {//计算当前位置X
        return (currX * 1.0f / max * mTotalWidth).toFloat()
    }

    /**
     * This is the Float form of getCurrProX, with the same 18 px shift. Mode 2 applies it to the
     * per-unit width for currSleepTime.
     */
    private fun getSleepCurrProX(currX: Float): Float {//计算当前位置X
        return (currX * 1.0f / max * mTotalWidth) + 18
    }

    /**
     * Paints and Paths are allocated on every draw; the lint suppression covers those allocations.
     * Each drawing mode first translates by the left and top padding, then draws the full grey
     * bar, the coloured segments over it, and finally the marker triangles.
     */
    @SuppressLint("DrawAllocation")
    @Synchronized
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The finally block also runs on the early returns of mode 1 and of unknown modes. It
        // undoes every save and translate made here.
        val saveCount = canvas.save()// 保存
        try {

        // Segment boundaries are fixed values passed to getCurrProX, so each one sits at a fixed
        // fraction of the width whatever the current progress is.
        when (modelType) {

         3 -> {
             colorArr.clear()//colorArr 是一个列表对象，clear() 是列表的方法，用于移除列表中的所有元素，使其变为空列表。
                    // Six colours for six segments: 0 to 50, then steps of 10 up to 100.
                    colorArr.add(R.color.colorLgray)
                    colorArr.add(R.color.colorBgray)
                    colorArr.add(R.color.colorQblue)
                    colorArr.add(R.color.colorQgreen)
                    colorArr.add(R.color.colorLyellow)
                    colorArr.add(R.color.colorBred)
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // The stroke is centred on lineY, so half the bar height puts the bar's top
                    // edge on the padding top.
                    lineY = progressHeight / 2
                    mPaint!!.setColor(Color.BLACK)
                    // A SQUARE cap extends each end by half the stroke width. Adjacent segments
                    // therefore overlap by progressHeight, and the segment drawn later covers the
                    // overlap.
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    // With mTotalWidth 1000 and progressHeight 20, this grey line ends at x 970,
                    // while the last coloured segment below ends at getCurrProX(100) − 20 = 998.
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), (mTotalWidth - progressHeight / 2).toFloat() - 20f, lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(0)))
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), getCurrProX(50).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(1)))
                    canvas.drawLine(getCurrProX(50).toFloat(), lineY.toFloat(), getCurrProX(60).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(2)))
                    canvas.drawLine(getCurrProX(60).toFloat(), lineY.toFloat(), getCurrProX(70).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(3)))
                    canvas.drawLine(getCurrProX(70).toFloat(), lineY.toFloat(), getCurrProX(80).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(4)))
                    canvas.drawLine(getCurrProX(80).toFloat(), lineY.toFloat(), getCurrProX(90).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(5)))
                    canvas.drawLine(getCurrProX(90).toFloat(), lineY.toFloat(), (getCurrProX(100) - 20).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度
                    //绘制三角形
                    path = Path()
                    // The triangle sits under the bar: its apex is 7 dp below the centre line, its
                    // base is getProX(4.0) below it, and its half width is getProX(2.0). With
                    // width 1000 and max 100, the base is 40 px wide.
                    val markerX = getCurrProX(CurrX).toFloat()
                    val path_width = getProX(2.0)
                    val path_height = getProX(4.0)
                    // 创建坐标点
                    path!!.moveTo(markerX, lineY.toFloat() + dpTopx(7))
                    path!!.lineTo(markerX + path_width, lineY + path_height)
                    path!!.lineTo(markerX - path_width, lineY + path_height)
                    path!!.close()
                    canvas.drawPath(path!!, markerPaint!!)
        }
                4 -> {
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // Leaves textHeight plus 10 dp of space above the bar.
                    lineY = textHeight + progressHeight / 2 + dpTopx(10)
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    if (isRectangle) {
                        // ROUND replaces the SQUARE cap set just above. Both caps extend each end
                        // by half the stroke.
                        mPaint!!.setStrokeCap(Paint.Cap.ROUND)//线段两端变为圆形
                    }
                    canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), lineY.toFloat(), (mTotalWidth - progressHeight / 2).toFloat() - 20f, lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorLgray))
                    canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), lineY.toFloat(), getCurrProX(10).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorViolet))
                    canvas.drawLine(getCurrProX(10).toFloat(), lineY.toFloat(), getCurrProX(30).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    // Labels are centred by getTextPaint at one unit left of each segment start,
                    // with their baseline 40 px below the bar centre.
                    canvas.drawText("60", getCurrProX(9).toFloat(),lineY.toFloat() + 40, getTextPaint(TextSize, TextColor))

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorQblue))
                    canvas.drawLine(getCurrProX(30).toFloat(), lineY.toFloat(), getCurrProX(40).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    canvas.drawText("80", getCurrProX(29).toFloat(),lineY.toFloat() + 40, getTextPaint(TextSize, TextColor))

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorQgreen))
                    canvas.drawLine(getCurrProX(40).toFloat(), lineY.toFloat(), getCurrProX(70).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    canvas.drawText("90", getCurrProX(39).toFloat(),lineY.toFloat() + 40, getTextPaint(TextSize, TextColor))

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorLyellow))
                    canvas.drawLine(getCurrProX(70).toFloat(), lineY.toFloat(), getCurrProX(90).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    canvas.drawText("120", getCurrProX(69).toFloat(),lineY.toFloat() + 40, getTextPaint(TextSize, TextColor))

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorBred))
                    canvas.drawLine(getCurrProX(90).toFloat(), lineY.toFloat(), (getCurrProX(100) - 20).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                    canvas.drawText("140", getCurrProX(89).toFloat(),lineY.toFloat() + 40, getTextPaint(TextSize, TextColor))

                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度
                    //绘制两个三角形
                    path = Path()
                    val path_width = getProX(2.0)
                    val path_height = getProX(5.0)
                    // 创建坐标点
                    //偏移50
                    var ProLow: Float = getCurrProX(CurrXLow-50).toFloat()
                            var ProHight: Float = getCurrProX(CurrXHight-50).toFloat()

                    path!!.moveTo(ProLow, lineY.toFloat() - path_width)
                    path!!.lineTo(ProLow - path_width, lineY.toFloat() - path_height)
                    path!!.lineTo(ProLow + path_width, lineY.toFloat() - path_height)
                    path!!.close()
                    canvas.drawPath(path!!, markerPaint!!)

                    canvas.save()
                    // A fresh Path is needed so that the first triangle is not drawn a second time
                    // together with the second one.
                    path = Path()
                    path!!.moveTo(ProHight, lineY.toFloat() - path_width)
                    path!!.lineTo(ProHight - path_width, lineY.toFloat() - path_height)
                    path!!.lineTo(ProHight + path_width, lineY.toFloat() - path_height)
                    path!!.close()
                    canvas.drawPath(path!!, markerPaint!!)

                }
                1 -> {
                    // A null StrArr throws at this !! dereference rather than skipping the mode.
                    if (StrArr!!.size > 3) {//数组长度不大于3时跳出函数

                    colorArr.clear()
                    // Four equal quarter segments with boundaries at 0, 25, 50, 75 and 100.
                    colorArr.addAll(listOf(R.color.colorQblue, R.color.colorQgreen, R.color.colorLyellow, R.color.colorBred))
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // Modes 5 and 6 use the same formula. With textHeight 0, progressHeight 20 and
                    // density 3, it gives 10 + 30 − 80 = −40, which is above the padding corner.
                    val barY = (textHeight + progressHeight / 2+dpTopx(10)-80).toFloat()
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                        canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), barY, (mTotalWidth - progressHeight / 2).toFloat() - 20f, barY, mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(0)))
                    canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), barY, getCurrProX(25).toFloat(), barY, mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(1)))
                    canvas.drawLine(getCurrProX(25).toFloat(), barY, getCurrProX(50).toFloat(), barY, mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(2)))
                    canvas.drawLine(getCurrProX(50).toFloat(), barY, getCurrProX(75).toFloat(), barY, mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(3)))
                    canvas.drawLine(getCurrProX(75).toFloat(), barY, getCurrProX(100).toFloat(), barY, mPaint!!)//画一条水平线

                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度

                    //按 level 所在的色段和比例计算三角形的位置
                    weightX = if (level == 0) {
                        getCurrProX(0).toFloat()
                    } else {
                        (getCurrProX(level) - getCurrProX(level - 25)) * levelProportion + getCurrProX(level - 25)
                    }
                    // The marker is clamped to the range getCurrProX(0), which is always 18, up to
                    // getCurrProX(100) − getProX(3.0), which is 988 for width 1000. This keeps the
                    // triangle's half width of getProX(3.0) inside the right end of the coloured
                    // run.
                    if (weightX!! < getCurrProX(0)) {
                        weightX = getCurrProX(0).toFloat()
                    }
                    if (weightX!! > getCurrProX(100) - getProX(3.0)) {//如果大于能到达的最大值
                        weightX = getCurrProX(100) - getProX(3.0)
                    }
                    path = Path()
                    val path_width = getProX(3.0)
                    val path_height = getProX(5.0)
                    // 创建坐标点
                    path!!.moveTo(weightX!!, barY - path_width)
                    path!!.lineTo(weightX!! - path_width, barY - path_height)
                    path!!.lineTo(weightX!! + path_width, barY - path_height)
                    path!!.close()
                    canvas.drawPath(path!!, markerPaint!!)

                } else {
                    return
                }

                }
                8 -> {
                    colorArr.clear()
                    // Three segments with boundaries at 0, 34, 71 and 99.
                    colorArr.add(R.color.colorLblue)
                    colorArr.add(R.color.distance_deep_green)
                    colorArr.add(R.color.colorBred)
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // Unlike modes 4 and 10, this mode adds no 10 dp gap, so the bar starts right
                    // below textHeight.
                    lineY = progressHeight / 2+textHeight
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    // The grey line spans progressHeight/2 to mTotalWidth − progressHeight/2,
                    // without the 20 px cut used by modes 1, 3, 4, 5, 6 and 9.
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), mTotalWidth - progressHeight / 2f, lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(0)))
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), getCurrProX(34).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(1)))
                    canvas.drawLine(getCurrProX(34).toFloat(), lineY.toFloat(), getCurrProX(71).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(2)))
                    canvas.drawLine(getCurrProX(71).toFloat(), lineY.toFloat(), getCurrProX(99).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度

                    path = Path()
                    var path_width = getProX(2.0)
                    var path_height = getProX(4.0)
                    // isRectangle doubles the marker size: the half width becomes getProX(4.0) and
                    // the height getProX(8.0).
                    if (isRectangle) {
                        path_width = getProX(4.0)
                        path_height = getProX(8.0)
                    }
                    path!!.moveTo(getCurrProX(CurrX).toFloat(), lineY.toFloat()+dpTopx(7))
                    path!!.lineTo(getCurrProX(CurrX)+ path_width , lineY.toFloat() + path_height)
                    path!!.lineTo(getCurrProX(CurrX)- path_width , lineY.toFloat() + path_height)
                    path!!.close()
                    canvas.drawPath(path!!, markerPaint!!)


                }
                9 -> {
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // isRectangle sets round caps and moves the bar up by textHeight, and the
                    // marker is then drawn above the bar. Otherwise the bar uses square caps, sits
                    // textHeight lower, and the marker goes below it.
                    if (isRectangle) {
                        mPaint!!.setStrokeCap(Paint.Cap.ROUND)//线段两端变为圆形
                        lineY = progressHeight / 2-textHeight
                    } else {
                        mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                        lineY = textHeight + progressHeight / 2
                    }


                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), lineY.toFloat(), (mTotalWidth - progressHeight / 2).toFloat() - 20f, lineY.toFloat(), mPaint!!)//画一条水平线
                    // Colours here come straight from resources rather than from colorArr, so
                    // colorArr is left unchanged by this mode.
                    mPaint!!.setColor(resources.getColor(R.color.colorBred))
                    canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), lineY.toFloat(), getCurrProX(34).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(resources.getColor(R.color.colorLyellow))
                    // The yellow run starts at 10 and is drawn over the red run from 10 to 34, so
                    // the red stays visible only up to 10.
                    canvas.drawLine(getCurrProX(10).toFloat(), lineY.toFloat(), getCurrProX(71).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(resources.getColor(R.color.distance_deep_green))
                    canvas.drawLine(getCurrProX(71).toFloat(), lineY.toFloat(), getCurrProX(99).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线
                                //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度

                    path = Path()
                        // The marker's side follows the bar position chosen above: above the bar
                        // when isRectangle is set, below it otherwise.
                        if (isRectangle) {
                        //需要向上偏移
                        path!!.moveTo(getCurrProX(CurrX).toFloat(), lineY.toFloat()-dpTopx(7))
                        path!!.lineTo(getCurrProX(CurrX).toFloat() - getProX(2.0), lineY.toFloat()- getProX(4.0))
                        path!!.lineTo(getCurrProX(CurrX).toFloat() + getProX(2.0), lineY.toFloat()- getProX(4.0))
                        path!!.close()
                        canvas.drawPath(path!!, markerPaint!!)
                    } else {
                        path!!.moveTo(getCurrProX(CurrX).toFloat(), lineY.toFloat()+dpTopx(7))
                        path!!.lineTo(getCurrProX(CurrX)+ getProX(2.0) , lineY.toFloat() + getProX(4.0))
                        path!!.lineTo(getCurrProX(CurrX)- getProX(2.0) , lineY.toFloat() + getProX(4.0))
                        path!!.close()
                        canvas.drawPath(path!!, markerPaint!!)
                    }


                }
                10 -> {
                    // Same boundaries as mode 8, but the colours run red, orange, green, and the
                    // bar has an extra 10 dp gap.
                    colorArr.clear()
                    colorArr.add(R.color.colorBred)
                    colorArr.add(R.color.colorLorenge)
                    colorArr.add(R.color.colorLgreen)
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    lineY = textHeight + progressHeight / 2+dpTopx(10)
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), mTotalWidth - progressHeight / 2f, lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(0)))
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), getCurrProX(34).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(1)))
                    canvas.drawLine(getCurrProX(34).toFloat(), lineY.toFloat(), getCurrProX(71).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(2)))
                    canvas.drawLine(getCurrProX(71).toFloat(), lineY.toFloat(), getCurrProX(99).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度

                    path = Path()
                    var path_width = getProX(2.0)
                    var path_height = getProX(4.0)
                    // The reverse of modes 8 and 11: here the marker is enlarged when isRectangle
                    // is false.
                    if (!isRectangle) {
                        path_width = getProX(4.0)
                        path_height = getProX(8.0)
                    }
                        path!!.moveTo(getCurrProX(CurrX).toFloat(), lineY.toFloat()+dpTopx(7))
                        path!!.lineTo(getCurrProX(CurrX)+ path_width , lineY.toFloat() + path_height)
                        path!!.lineTo(getCurrProX(CurrX)- path_width , lineY.toFloat() + path_height)
                        path!!.close()
                        canvas.drawPath(path!!, markerPaint!!)


                }
                11 -> {
                    colorArr.clear()
                    colorArr.add(R.color.colorBred)
                    colorArr.add(R.color.colorLorenge)
                    colorArr.add(R.color.colorLgreen)
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // The bar centre sits a fixed 50 px below the padding top, whatever textHeight
                    // is.
                    lineY = progressHeight / 2+50
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), mTotalWidth - progressHeight / 2f, lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ResourceText.getColor(colorArr.get(0)))
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), getCurrProX(34).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ResourceText.getColor(colorArr.get(1)))
                    canvas.drawLine(getCurrProX(34).toFloat(), lineY.toFloat(), getCurrProX(71).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线

                    mPaint!!.setColor(ResourceText.getColor(colorArr.get(2)))
                    canvas.drawLine(getCurrProX(71).toFloat(), lineY.toFloat(), getCurrProX(99).toFloat(), lineY.toFloat(), mPaint!!)//画一条水平线


                    // These labels use a fixed 40 px size and the white_date_text_color colour,
                    // ignoring TextSize and TextColor. Their baseline is 60 px below the bar
                    // centre. "70" and "90" sit on the boundaries at 34 and 71, and the three
                    // string labels sit at 10, 50 and 90.
                    canvas.drawText("70", getCurrProX(34).toFloat(),lineY.toFloat() + 60, getTextPaint(40, ResourceText.getColor(R.color.white_date_text_color)))
                    canvas.drawText("90", getCurrProX(71).toFloat(),lineY.toFloat() + 60, getTextPaint(40, ResourceText.getColor(R.color.white_date_text_color)))
                    canvas.drawText(ResourceText.getString(R.string.settings_general), getCurrProX(10).toFloat(),lineY.toFloat() + 60, getTextPaint(40, ResourceText.getColor(R.color.white_date_text_color)))
                    canvas.drawText(ResourceText.getString(R.string.good), getCurrProX(50).toFloat(),lineY.toFloat() + 60, getTextPaint(40, ResourceText.getColor(R.color.white_date_text_color)))
                    canvas.drawText(ResourceText.getString(R.string.optimal), getCurrProX(90).toFloat(),lineY.toFloat() + 60, getTextPaint(40, ResourceText.getColor(R.color.white_date_text_color)))


                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度

                    path = Path()
                    // The marker points down from above the bar and is doubled in size when
                    // isRectangle is set, as in mode 8.
                    var path_width = getProX(2.0)
                    var path_height = getProX(4.0)
                    if (isRectangle) {
                        path_width = getProX(4.0)
                        path_height = getProX(8.0)
                    }
                        //需要向上偏移
                        path!!.moveTo(getCurrProX(CurrX).toFloat(), lineY.toFloat()-dpTopx(7))
                        path!!.lineTo(getCurrProX(CurrX).toFloat() - path_width, lineY.toFloat()- path_height)
                        path!!.lineTo(getCurrProX(CurrX).toFloat() + path_width, lineY.toFloat()- path_height)
                        path!!.close()
                        canvas.drawPath(path!!, markerPaint!!)


                }
                2 -> {
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                    // The bar's top edge sits on the padding top, with no space left for text.
                    lineY = progressHeight / 2
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                    canvas.drawLine(progressHeight / 2f, lineY.toFloat(), mTotalWidth - progressHeight / 2f, lineY.toFloat(), mPaint!!)//画一条水平线
                    // Pro becomes the total of all positive sleepTimes. Entries with zero or
                    // negative times add nothing here and get zero width below, although they
                    // still set the paint colour.
                    var Pro: Float =0f
                    var sleepChart: SleepChart

                    // With an empty list only the grey background is drawn.
                    if (sleepList.size > 0) {
                        for (i in sleepList.indices) {
                            sleepChart = sleepList.get(i)
                            if (sleepChart.sleepTimes>0) {
                                Pro = Pro+ sleepChart.sleepTimes
                            }
                        }
                        //每单位睡眠时长所占的宽度
                        val CurrProDPSA: Float = getCurrProX(100) / Pro
                        var sleepLineX = 0f
                        for (i in sleepList.indices) {
                            var sleepproscale:Float = 0f
                            sleepChart = sleepList.get(i)
                            if (sleepChart.sleepTimes>0 ) {
                                sleepproscale = sleepChart.sleepTimes
                            }
                            // sleepStateColor goes straight to setColor, so it has to be a colour
                            // value, not a resource id.
                            mPaint!!.setColor(sleepChart.sleepStateColor)
                            currSleepTime = getSleepCurrProX(CurrProDPSA) * sleepproscale
                            if (i == 0) {
                                // The first segment ends where sleepLineX below puts the start of
                                // the second: its share of the per-unit width.
                                canvas.drawLine(progressHeight / 2f, lineY.toFloat(), CurrProDPSA * sleepproscale, lineY.toFloat(), mPaint!!)                               //画一条水平线
                            } else {
                                canvas.drawLine(sleepLineX,lineY.toFloat(),CurrProDPSA * sleepproscale+sleepLineX, lineY.toFloat(), mPaint!!)
                            }
                            // This is the start of the next segment: the sum of CurrProDPSA ×
                            // duration of all entries so far. With getCurrProX(100) = 1018 and
                            // durations 1 and 3, that is 254.5 after the first entry and 1018
                            // after the second.
                            sleepLineX = CurrProDPSA * sleepproscale+sleepLineX
                        }
                    }


                }
                // Modes 5 and 6 draw the same layout. colorArr needs at least three entries,
                // supplied by setColorArr or left over from a mode drawn earlier; with fewer, get
                // throws.
                5, 6 -> {
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat()) //将位置移动画纸的坐标点
                        val barY = (textHeight + progressHeight / 2+dpTopx(10)-80).toFloat()
                    mPaint!!.setColor(Color.GRAY)
                    mPaint!!.setStrokeCap(Paint.Cap.SQUARE)//(为线段两端添加处理) 将线段变为长方形
                    mPaint!!.setStrokeWidth(progressHeight.toFloat())//设置线的宽度
                        canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), barY, (mTotalWidth - progressHeight / 2).toFloat() - 20f, barY, mPaint!!)//画一条水平线

                        mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(0)))
                    canvas.drawLine((0 + progressHeight / 2).toFloat()+dpTopx(5), barY, getCurrProX(33).toFloat(), barY, mPaint!!)//画一条水平线


                    // The texts are centred at 10, 49 and 90 and the numbers on the boundaries at
                    // 32 and 65, all with their baseline 50 px below the bar.
                    canvas.drawText(StrArr!!.get(0), getCurrProX(10).toFloat(), barY + 50, getTextPaint(TextSize, TextColor))


                        mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(1)))
                        canvas.drawLine(getCurrProX(33).toFloat(), barY, getCurrProX(66).toFloat(), barY, mPaint!!)//画一条水平线

                    canvas.drawText("70", getCurrProX(32).toFloat(), barY + 50, getTextPaint(TextSize, TextColor))
                    canvas.drawText(StrArr!!.get(1), getCurrProX(49).toFloat(), barY + 50, getTextPaint(TextSize, TextColor))

                    mPaint!!.setColor(ContextCompat.getColor(OSportApplciation.getContext(), colorArr.get(2)))
                        canvas.drawLine(getCurrProX(66).toFloat(), barY, getCurrProX(99).toFloat(), barY, mPaint!!)//画一条水平线

                    canvas.drawText("90", getCurrProX(65).toFloat(), barY + 50, getTextPaint(TextSize, TextColor))
                    canvas.drawText(StrArr!!.get(2), getCurrProX(90).toFloat(), barY + 50, getTextPaint(TextSize, TextColor))

                    //画笔对象
                    markerPaint = Paint()
                    markerPaint!!.isAntiAlias = true //设置抗锯齿为true
                    markerPaint!!.setColor(Color.GRAY)//设置颜色
                    markerPaint!!.setStyle(Paint.Style.FILL)// 设置填充
                    markerPaint!!.strokeWidth = 3f//设置画笔的宽度

                    path = Path()
                    // The triangle points down at the bar from above, with a half width of
                    // getProX(3.0).
                    path!!.moveTo(getCurrProX(CurrX).toFloat(), barY - getProX(3.0))
                    path!!.lineTo(getCurrProX(CurrX)- getProX(3.0) , barY - getProX(5.0))
                    path!!.lineTo(getCurrProX(CurrX)+ getProX(3.0) , barY - getProX(5.0))
                    path!!.close()
                        canvas.drawPath(path!!, markerPaint!!)


                }
                else -> {
                    // Returning here still runs the finally block, so the save made at the top of
                    // onDraw is balanced.
                    return
                }//跳出

            }
            canvas.save()
        } finally {
            canvas.restoreToCount(saveCount)//恢复
        }



    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Schedules a redraw. Call it after setCurrXBP, setLevel, setColorArr, setTextArr or
     * setSleepList, since those only store values.
     */
    fun refresh() {
        invalidate()
    }

    /**
     * The height computed in onMeasure does not depend on the mode, so invalidating is enough and
     * no new layout pass is requested.
     */
    fun setModelType(modelType: Int) {
        this.modelType = modelType
        invalidate()
    }

    /**
     * 开始进度动画
     */
    fun setCurrX(progress: Int): LevelProgressBar {
        // Animates from the current CurrX to the target as whole numbers over 1000 ms. Each new
        // value is stored and triggers a redraw, and frames that repeat the last value are
        // skipped. The method returns immediately, so CurrX reaches the target only after the
        // animation ends.
        val animator = ValueAnimator.ofInt(CurrX, progress)
        animator.duration = 1000//慢慢达到指定位置
        animator.addUpdateListener { animation ->
            val value = animation?.animatedValue as Int
            if (CurrX != value) {
                CurrX = value
                invalidate()
            }
        }
        animator.start()
        return this
    }

    /**
     * Used only by mode 4. Nothing is redrawn until refresh() or another invalidate.
     */
    fun setCurrXBP(progressLow: Int, progressHight: Int): LevelProgressBar {
        CurrXLow = progressLow
        CurrXHight = progressHight
        return this
    }

    /**
     * Used only by mode 1, where level is the end of a 25-unit segment and levelProportion is the
     * fraction into it.
     */
    fun setLevel(level: Int, levelProportion: Float): LevelProgressBar {
     this.level = level
     this.levelProportion = levelProportion
        return this
    }


    fun setColorArr(colorArr: MutableList<Int>): LevelProgressBar {
       // The list is kept by reference. Modes 1, 3, 8, 10 and 11 clear and refill colorArr, which
       // changes the caller's list too. Modes 5 and 6 read it without changing it.
       this.colorArr = colorArr
        return this
    }

    fun setTextArr(Texts: Array<String>?): LevelProgressBar {
        // The parameter accepts null, but modes 1, 5 and 6 dereference StrArr with !!. Modes 5 and
        // 6 read entries 0 to 2.
        StrArr = Texts
        return this
    }


    /**
     * Creates a new Paint on each call. CENTER alignment makes the x passed to drawText the
     * label's centre, and the y its baseline. size is taken as pixels.
     */
    private fun getTextPaint(size: Int, color: Int): Paint {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign = Paint.Align.CENTER//align和anchor对应，以哪一个点为对齐
        textPaint.textSize = size.toFloat()
        textPaint.color = color
        return textPaint
    }

    fun setSleepList(list: List<SleepChart>): LevelProgressBar {
        // The entries are copied into the view's own list, so later changes to the caller's list
        // do not affect drawing.
        StrsleepArr = null
        sleepList.clear()
        sleepList.addAll(list)
        return this
    }
}
