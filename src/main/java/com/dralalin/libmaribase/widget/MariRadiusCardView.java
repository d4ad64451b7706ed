/*
 * A MaterialCardView whose four corners can each have their own radius. The constructor zeroes the
 * card's own radius, reads the four corner values from XML attributes and replaces the background
 * with a plain ColorDrawable. Each onDraw builds a rounded-rectangle path from the current corner
 * values and clips the canvas to it before the card draws itself.
 */
package com.dralalin.libmaribase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.lib.base.R;

public class MariRadiusCardView extends MaterialCardView {

    /**
     * Values are in pixels. Changing them directly triggers no redraw, so they take effect only at
     * the next draw.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public MariRadiusCardView(Context context) {
        this(context, null);
    }

    public MariRadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }

    public MariRadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the card's own radius at zero, only the clip path in onDraw shapes the corners.
        setRadius(0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MariRadiusCardView);
        // getDimension converts the attribute to pixels and gives 0 when it is not set. The
        // attribute names end in "Radiu" as they stand.
        topLeftRadius = typedArray.getDimension(R.styleable.MariRadiusCardView_mari_rcv_topLeftRadiu, 0);
        topRightRadius = typedArray.getDimension(R.styleable.MariRadiusCardView_mari_rcv_topRightRadiu, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.MariRadiusCardView_mari_rcv_bottomRightRadiu, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.MariRadiusCardView_mari_rcv_bottomLeftRadiu, 0);
        // The TypedArray is recycled only after all four values have been read from it.
        typedArray.recycle();

        setBackground(new ColorDrawable());
    }


    /**
     * getDrawingRect gives the view's visible bounds in its own coordinates, including any scroll
     * offset.
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // This holds one x and one y radius per corner, clockwise from top-left. Setting both
        // equal gives round corners, so a topLeftRadius of 16 sets radius[0] and radius[1] to 16.
        float radius[] = new float[8];

        radius[0] = radius[1] = topLeftRadius;
        radius[2] = radius[3] = topRightRadius;
        radius[4] = radius[5] = bottomRightRadius;
        radius[6] = radius[7] = bottomLeftRadius;

        path.addRoundRect(rectF, radius, Path.Direction.CW);
        // Clipping comes before super.onDraw so that what the card draws is cut to the rounded
        // path.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
