/*
 * Draws a TextView as a circle showing its text in the centre, with a progress arc around it.
 * onDraw draws, in order, a filled inner circle, an outline ring, the text and then the arc; the
 * arc's sweep comes from progress over maxProgress. The fill color is looked up from inCircleColor
 * for the current drawable state and cached in stateTextColor, which drawableStateChanged and
 * setInCircleColor refresh. onMeasure grows and squares the view so the rings fit around the text.
 */
package com.dralalin.modulemarivideochat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义的TextView，在文本视图中心具有圆形进度条。
*/
public class MariCircleTextProgressbar extends AppCompatTextView {

    /*可调参数*/

    /**
     * 默认笔画颜色。
    * */
    public int outLineColor =  Color.parseColor("#4DFF5D6E");
    /**
     * 笔画轮廓的宽度。
     * */
    public int outLineWidth = 2;
    /**
     * 镶嵌圆的背景色。
     * */
    public ColorStateList inCircleColor = ColorStateList.valueOf(Color.parseColor("#66000000"));
    /**
     * 进度值颜色。
     * */
    public int progressColor =  Color.parseColor("#FFFF5D6E");
    /**
     * 进度线宽。
     * */
    public int progressLineWidth = 18;
    /**
     * 画笔对象
    * */
    public Paint arcPaint = new Paint();
    /**
     * 绘制区域对象
     * */
    public RectF arcRect = new RectF();

    /**
     *  当前进度
     * */
    public int progress = 30;
    /**
     *  最大进度
     * */
    public int maxProgress = 32;
    /**
     * 内圆在当前状态下的颜色。
     * */
    public int stateTextColor;



    /***
    * 用于绘制的矩形。
     **/
    public final Rect drawingRect = new Rect();

    public MariCircleTextProgressbar(Context context) {
        this(context, null);
    }

    public MariCircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MariCircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        // initPaint must run after super so that getDrawableState works when updateStateTextColor
        // is called.
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    /***
     * 初始化画笔。
     ***/
    public final void initPaint(Context context, AttributeSet attrs) {
        arcPaint.setAntiAlias(true);
        updateStateTextColor();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateStateTextColor();
    }

    /***
     * 更新状态
     **/
    public final void updateStateTextColor() {
        // Falls back to 0 when no color matches the state; the redraw below happens only when the
        // resolved color actually changes.
        int colorForState = inCircleColor.getColorForState(getDrawableState(), 0);
        if (stateTextColor != colorForState) {
            stateTextColor = colorForState;
            invalidate();
        }
    }

    /***
     * 处理并修正设定或计算的进度。
     * @param progress 设定或计算的进度。
     */
    public final int clampProgress(int progress) {
        // Keeps the value in 0..maxProgress; with maxProgress 32, 40 becomes 32 and -5 becomes 0.
        if (progress > maxProgress) {
            progress = maxProgress;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /***
     * 绘制对象。
     *
     * @param canvas 绘制的画布。
     ***/
    @Override
    public void onDraw(Canvas canvas) {
        this.getDrawingRect(drawingRect);
        // Uses the shorter side; for a 100x80 rect the diameter is 80 and the radius is 40.
        int diameter = drawingRect.height() > drawingRect.width() ? drawingRect.width() : drawingRect.height();
        int radius = diameter / 2;
        // 画内部背景
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(stateTextColor);
        // The fill radius is reduced by the outline width so the fill sits inside the ring; with
        // radius 40 and outline 2 it is 38.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outLineWidth, arcPaint);
        // 画边框圆
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(outLineWidth);
        arcPaint.setColor(outLineColor);
        // Strokes are centred on the path, so radius 39 with width 2 covers 38 to 40 and ends at
        // the view edge.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outLineWidth / 2f, arcPaint);
        // 根据原始文本绘制文本
        /*画笔*/
        final Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        // 更正字体中文本的中心：
        float yCoordinate = drawingRect.centerY()
                - ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(getText().toString(), drawingRect.centerX(), yCoordinate, paint);

        // 绘制进度圆，使其带有指定的圆角，并从 0 到 360° 不等。
        arcPaint.setColor(progressColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(progressLineWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The arc rect is inset by half the combined widths, using integer division: (2+18)/2 = 10
        // pixels per side.
        int allWidth = outLineWidth + progressLineWidth;
        arcRect.set(drawingRect.left + allWidth / 2, drawingRect.top + allWidth / 2, drawingRect.right - allWidth / 2, drawingRect.bottom - allWidth / 2);
        // Starts at 0 degrees and sweeps clockwise; multiplying before dividing keeps precision,
        // so 30*360/32 gives 337 degrees. maxProgress must stay above zero for this division.
        canvas.drawArc(arcRect, 0, progress*360/maxProgress, false, arcPaint);
    }

    /***
     * 测量视图大小，使圆可以正常显示。
     *
     * @param widthMeasureSpec  宽度测量的SPEC。
     * @param heightMeasureSpec 高度测量的SPEC。
     ***/
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = 0, measureHeight = 0;
        int allWidth = outLineWidth + progressLineWidth;
        // Adds four times the combined widths to each side; with the defaults that is 80, so 60x40
        // text becomes 140x120.
        measureWidth = allWidth*4 + getMeasuredWidth();
        measureHeight = allWidth*4 + getMeasuredHeight();
        // 比较宽度和高度，最大的作为最终的区域大小。
        int result = measureWidth > measureHeight ? measureWidth : measureHeight;
        setMeasuredDimension(result, result);
    }


    /***
     * 设置内部圆的背景颜色属性，并触发重绘。
     *
     * @param color 背景色。
     ************************************************************/
    public void setInCircleColor(int color) {
        inCircleColor = ColorStateList.valueOf(color);
        updateStateTextColor();
        // Redraws even when the resolved color is unchanged, because updateStateTextColor only
        // invalidates when the color changes.
        invalidate();
    }

    /***
     * 设置笔画进度的属性，并触发重绘。
     *
     * @param color 条纹的颜色。
     ***/
    public void setOutLineColor(int color) {
        this.outLineColor = color;
        invalidate();
    }


    public void setOutLineWidth(int outLineWidth) {
        // Only invalidates, so the larger size that onMeasure derives from this width applies only
        // at the next layout pass.
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    /***
     * 设置进度属性，并触发重绘。
     *
     * @param progress 进度。
     ***/
    public void setProgress(int progress) {
        // Clamps first, then shows the clamped number as the view's text, so the text and the arc
        // always agree.
        this.progress = clampProgress(progress);
        setText(String.valueOf(this.progress));
        invalidate();
    }

    /***
     * 设置进度值颜色属性
     * @param progressColor 进度值颜色
     ***/
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /***
     * 设置进度值宽度属性
     * @param progressLineWidth 进度值宽度值
     ***/
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
