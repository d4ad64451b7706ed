/*
 * Draws a circular countdown button: an oval background bitmap, then either a picture loaded from
 * picUrl or two lines of prompt text, and finally a ring arc that grows clockwise from the top
 * while a linear animator runs. The constructor reads the ring color, ring width, text size and
 * countdown seconds from styled attributes, then prepares the paints, the strings and the
 * background bitmap. onLayout computes the three nested rectangles that onDraw paints into, so
 * drawing needs a layout pass first. startCountDown maps the animator's 0..100 progress to
 * sweepAngle and reports the end to CountDownListener, which also receives clicks. The picture
 * loads on an IO coroutine through Glide; both bitmaps are dropped on detach and rebuilt or
 * reloaded on attach or during drawing.
 */
package com.dralalin.libmarigift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import app.util2.CoroutineUtilsKtKt;
import app.util2.DensityUtils;
import app.common.gift.ColorRes;
import app.common.gift.ShapeRes;
import app.common.gift.StringRes;
import app.common.gift.StyleableRes;

import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MariCountDownView extends View {

    public int ringColor;
    public float ringWidth;
    public int progressTextSize;
    public RectF innerBounds;
    public Paint ringPaint;
    public RectF ringBounds;
    public int viewWidth;
    public int viewHeight;
    public Paint textPaint;
    public int countdownTime;
    /**
     * Ring arc length in degrees, 0..360, drawn starting at the top.
     */
    public float sweepAngle;
    public String picUrl = null;
    public Bitmap picBitmap;
    public ValueAnimator countDownAnimator;
    public Bitmap bgBitmap;
    public String clickText = "", sendAgainText = "";
    /**
     * Replaced in the constructor by 40 dp in pixels; it sizes the background bitmap, srcRect and
     * the Glide load.
     */
    public int bitmapSize = 80;
    public int textGap = 12;
    public RectF picBounds;
    public Rect srcRect;
    public CountDownListener countDownListener;

    public MariCountDownView(Context context) {
        this(context, null);
    }

    public MariCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MariCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.MariCountDownView);
        ringColor = ta.getColor(StyleableRes.MariCountDownView_mari_ringColor, context.getResources().getColor(ColorRes.mari_colorAccent));
        // The width is read as a plain float; the default is 3 dp converted to pixels.
        ringWidth = ta.getFloat(StyleableRes.MariCountDownView_mari_ringWidth, DensityUtils.dpToPx(context, 3.0F));
        progressTextSize = ta.getDimensionPixelSize(StyleableRes.MariCountDownView_mari_progressTextSize, DensityUtils.spToPx(context, 10.0F));
        // Countdown length in seconds, 5 when the attribute is absent.
        countdownTime = ta.getInteger(StyleableRes.MariCountDownView_mari_countdownTime, 5);
        ta.recycle();

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setFilterBitmap(true);
        //默认不触发OnDraw()
        setWillNotDraw(false);

        textPaint = new Paint();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownListener != null) {
                    countDownListener.onClicked();
                }
            }
        });
        clickText = context.getString(StringRes.mari_gift_click);
        sendAgainText = context.getString(StringRes.mari_gift_send_again);
        bitmapSize = DensityUtils.dpToPx(context, 40.0F);
        textGap = DensityUtils.dpToPx(context, 6.0F);
        Drawable drawable = ContextCompat.getDrawable(context, ShapeRes.mari_gift_shape_oval);
        bgBitmap = drawableToBitmap(drawable, bitmapSize, bitmapSize);
        srcRect = new Rect(0, 0, bitmapSize, bitmapSize);
        // picUrl is still null at this point, so this returns at once; loading actually starts
        // from setPicUrl or onAttachedToWindow.
        getUrlBitmap();
    }

    /**
     * Skips an empty URL; otherwise it blocks the IO coroutine on Glide's future for a bitmapSize
     * square, then uses postInvalidate because it is off the main thread. On failure the trace is
     * printed and picBitmap keeps its old value.
     */
    private void getUrlBitmap() {
        if (TextUtils.isEmpty(picUrl)) return;
        CoroutineUtilsKtKt.launchOnIo(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    picBitmap = Glide.with(MariCountDownView.this).asBitmap().load(picUrl).submit(bitmapSize, bitmapSize).get();
                    postInvalidate();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Renders the drawable, stretched to the given size, into a new ARGB_8888 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public final ValueAnimator createCountDownAnimator(long duration) {
        // The animated value is a percentage, run linearly and only once.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        return animator;
    }

    public void startCountDown() {
        // Any earlier run is cancelled so that two animators never write sweepAngle at the same
        // time.
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
        // Seconds become milliseconds; the default 5 gives 5000 ms.
        countDownAnimator = createCountDownAnimator(countdownTime * 1000);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                // The cast truncates: for example val 50.3 gives 181.08, which becomes 181
                // degrees.
                sweepAngle = (int) (val / 100 * 360);
                invalidate();
                // The end is reported only when the value is exactly 100, which is the final frame
                // of a completed run.
                if (val == 100 && countDownListener != null) {
                    countDownListener.onCountDownEnd();
                }
            }
        });
        countDownAnimator.start();
        countDownAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The background bitmap belongs to this view, so it is recycled here; onDraw rebuilds it
        // when it is null.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        bgBitmap = null;

        // picBitmap belongs to the image loader, so it is only dropped here and reloaded on attach.
        picBitmap = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (picBitmap == null) getUrlBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.FILL);
        // Rebuilds the background if the view was detached and then drawn again.
        if (bgBitmap == null) bgBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), ShapeRes.mari_gift_shape_oval), bitmapSize, bitmapSize);
        // srcRect covers the whole bitmapSize square, which is scaled into innerBounds.
        canvas.drawBitmap(bgBitmap, srcRect, innerBounds, ringPaint);
        if (picBitmap != null) {
            canvas.drawBitmap(picBitmap, srcRect, picBounds, ringPaint);
        } else {
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);//设置绘制的起点x坐标
            textPaint.setTextSize(progressTextSize);
            textPaint.setColor(Color.WHITE);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers the text box vertically in ringBounds, and the two lines sit textGap above
            // and below. For example, with a ring of 0..100 and metrics top -10 and bottom 3, the
            // baseline is (100 - 3 + 10) / 2 = 53.
            int baseline = (int) ((ringBounds.bottom + ringBounds.top - fontMetrics.bottom - fontMetrics.top) / 2);
            canvas.drawText(clickText, ringBounds.centerX(), baseline - textGap, textPaint);
            canvas.drawText(sendAgainText, ringBounds.centerX(), baseline + textGap, textPaint);
        }

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(ringWidth);
        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(ringBounds, -90, sweepAngle, false, ringPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The ring is inset by half the stroke so that the stroke stays inside the view; the
        // background is inset by two ring widths and the picture by five. For example, a 100 px
        // view with ringWidth 6 gives the ring 3..97, the background 12..88 and the picture
        // 30..70.
        ringBounds = new RectF(0 + ringWidth / 2, 0 + ringWidth / 2, viewWidth - ringWidth / 2, viewHeight - ringWidth / 2);
        innerBounds = new RectF(0 + ringWidth * 2, 0 + ringWidth * 2, viewWidth - ringWidth * 2, viewHeight - ringWidth * 2);
        picBounds = new RectF(ringWidth * 5, 0 + ringWidth * 5, viewWidth - ringWidth * 5, viewHeight - ringWidth * 5);
    }

    public void setPicUrl(String picUrl) {
        // Storing the URL first matters, because getUrlBitmap reads the field; an empty URL keeps
        // the text prompt.
        this.picUrl = picUrl;
        getUrlBitmap();
    }

    public void setCountdownTime(int countdownTime) {
        // Takes effect on the next startCountDown, not on a run already in progress.
        this.countdownTime = countdownTime;
    }

    public interface CountDownListener {
        void onClicked();

        void onCountDownEnd();
    }
}
