/*
 * Square record button view: it draws an outer circle, plus a filled inner circle when idle or a
 * rounded square with a progress arc while recording. start() sets the recording flag and runs a
 * linear ValueAnimator over totalTime seconds. Each update writes progress and redraws, and the
 * animation's end calls the timeout listener. stop() clears the flag and cancels the animator.
 * Geometry is worked out once, on the first onDraw, and XML attributes supply sizes, colours, fill
 * mode and arc direction.
 */
package com.sybelio.library.takevideo

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class TakeVideoProgressButton @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * One Paint is shared by every shape, so each draw step sets its own colour and style first.
     */
    private val paint = Paint()

    /**
     * 外圆半径（自定义的圆，区别内外，我这里是两个：外部圆和内部圆，其实是圆角矩形）
     */
    private var outerRadius = -1f

    /**
     * 内圆半径
     */
    private var innerRadius = 0f

    /**
     * Side length of the recording square; 0 means onDraw sets it to outerRadius.
     */
    private var rectWidth = 0f

    /**
     * 外圆宽度
     */
    private var outerWidth = 0f

    /**
     * 外圆弧的宽度
     */
    private var progressWidth = 20f

    /**
     * 外圆的颜色
     */
    private var outerColor = 0

    /**
     * 外圆弧的颜色
     */
    private var progressColor = 0

    /**
     * 内圆的颜色
     */
    private var innerRectColor = 0

    /**
     * 内圆形半径上的那个矩形
     */
    private lateinit var rectf: RectF

    /**
     * 外圆弧的区域
     */
    private lateinit var progressRectF: RectF

    /**
     * 圆心的X坐标
     */
    private var centerX = 0f

    /**
     * 圆心的Y坐标
     */
    private var centerY = 0f

    /**
     * Read-only view of the recording flag.
     */
    val isRecording
        get() = recording

    /**
     * 是否正在拍摄
     */
    private var recording = false

    /**
     * 需要拍摄的进度
     */
    private var progress = 1f

    /**
     * 拍摄完成的监听
     */
    private var timeOutListener: IOnTimeOutListener? = null


    /**
     * 设置的最大录制时长(单位s)
     */
    var totalTime: Long = 0
    /**
     * Created only by startValueAnimation, so stop checks isInitialized before cancelling.
     */
    private lateinit var valueAnimation: ValueAnimator

    /**
     * 外圆圆形是否充满
     */
    private var outFill: Boolean = false


    /**
     * 进度圈的动画方式：0 时随时间逐渐减少，其他值时随时间逐渐增加
     */
    private var timerType: Int = 0

    /**
     * A dimension of 0 for innerRadius or rectWidth means onDraw derives it later; outerWidth
     * defaults to 2 and progressWidth to 20.
     */
    init {
        paint.isAntiAlias = true
        val typedArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TakeVideoProgressButton, defStyleAttr, 0)
        innerRadius = typedArray.getDimension(R.styleable.TakeVideoProgressButton_innerRadius, 0f)
        rectWidth = typedArray.getDimension(R.styleable.TakeVideoProgressButton_rectWidth, 0f)
        outerWidth = typedArray.getDimension(R.styleable.TakeVideoProgressButton_outerWidth, 2f)
        progressWidth = typedArray.getDimension(R.styleable.TakeVideoProgressButton_progressWidth, 20f)
        outerColor = typedArray.getColor(R.styleable.TakeVideoProgressButton_outerColor, context!!.resources.getColor(R.color.take_video_progress_button_default))
        progressColor = typedArray.getColor(R.styleable.TakeVideoProgressButton_progressColor, context.resources.getColor(R.color.take_video_progress_button_fc6c4f))
        innerRectColor = typedArray.getColor(R.styleable.TakeVideoProgressButton_innerRectColor, context.resources.getColor(R.color.take_video_progress_button_ff0000))
        outFill = typedArray.getBoolean(R.styleable.TakeVideoProgressButton_outFill, false)
        timerType = typedArray.getInt(R.styleable.TakeVideoProgressButton_timerType, 0)
        typedArray.recycle()
    }

    /**
     * 开始value动画
     */
    private fun startValueAnimation() {
        val duration = this.totalTime
        // Seconds become milliseconds: with totalTime 10, the animator counts 0..10000 over 10000
        // ms.
        val totalTime = duration * 1000
        valueAnimation = ValueAnimator.ofInt(0, totalTime.toInt())
        valueAnimation.run {
            this.duration = totalTime
            repeatCount = 0
            interpolator = LinearInterpolator()
            addUpdateListener {
                // Progress is the elapsed fraction, e.g. 2500 / 10000 = 0.25.
                progress = (it.animatedValue as Int).toFloat() / totalTime
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                // ValueAnimator.cancel also reports end to its listeners, so stop() reaches this
                // callback as well.
                override fun onAnimationEnd(animation: Animator?) {
                    timeOutListener?.onTimeOut()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }

            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The -1 marker makes this block run only on the first draw, using the size the view has
        // at that moment.
        if (outerRadius == -1f) {
            // Example: width 200, no padding, outerWidth 2 gives outerRadius 99, a default
            // innerRadius of 79.2 and a default rectWidth of 99.
            outerRadius = (width - paddingLeft - paddingRight - outerWidth) / 2
            if (innerRadius == 0f) {
                innerRadius = (outerRadius * 0.8).toFloat()
            }
            rectWidth = if (rectWidth == 0f) outerRadius else rectWidth
            centerX = (width / 2).toFloat()
            centerY = (height / 2).toFloat()
            rectf = RectF(centerX - rectWidth / 2, centerY - rectWidth / 2, centerX + rectWidth / 2, centerY + rectWidth / 2)
            // The arc bounds are inset by half the outer stroke plus half the progress stroke.
            // With outerWidth 2 and progressWidth 20 the inset is 11, giving an arc radius of 88
            // when outerRadius is 99.
            progressRectF = RectF(centerX - outerRadius + outerWidth / 2 + progressWidth / 2, centerY - outerRadius + outerWidth / 2 + progressWidth / 2,
                    centerX + outerRadius - progressWidth / 2 - outerWidth / 2, centerY + outerRadius - progressWidth / 2 - outerWidth / 2)
        }

        paint.color = outerColor
        paint.strokeWidth = outerWidth
        paint.style = if (outFill) Paint.Style.FILL else Paint.Style.STROKE
        canvas?.drawCircle(centerX, centerY, outerRadius, paint)

        if (recording) {
            paint.color = innerRectColor
            paint.style = Paint.Style.FILL
            canvas?.drawRoundRect(rectf, 10f, 10f, paint)
            paint.color = progressColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = progressWidth
            paint.strokeCap = Paint.Cap.SQUARE
            // The arc starts at the top (-90°). With timerType 0 it shrinks: at progress 0.25 it
            // sweeps 270°. Otherwise it grows to 90° at that progress.
            if (timerType == 0) {
                canvas?.drawArc(progressRectF, -90f, 360f - progress * 360, false, paint)
            } else {
                canvas?.drawArc(progressRectF, -90f, 360 * progress, false, paint)
            }

        } else {
            paint.color = innerRectColor
            paint.style = Paint.Style.FILL
            canvas?.drawCircle(centerX, centerY, innerRadius, paint)
        }
    }

    /**
     * The view is measured square, with the side taken from the smaller size given: 300 by 200
     * becomes 200 by 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var width = widthSize
        if (widthSize > heightSize) {
            width = heightSize
        }
        setMeasuredDimension(width, width)
    }

    fun setOnTimeOutListener(e: IOnTimeOutListener) {
        timeOutListener = e
    }

    /**
     * Repeated calls while recording are ignored, so only one animation runs.
     */
    fun start() {
        if (recording) {
            return
        }
        recording = true
        invalidate()
        startValueAnimation()
    }

    /**
     * Does nothing when not recording.
     */
    fun stop() {
        if (recording) {
            recording = false
            invalidate()
            if (this::valueAnimation.isInitialized) {
                valueAnimation.cancel()
            }
        }
    }

    interface IOnTimeOutListener {
        fun onTimeOut()
    }
}
