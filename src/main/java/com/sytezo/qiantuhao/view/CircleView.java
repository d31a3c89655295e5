/*
 * Draws a half ring: a gray 180-degree track with five colored arcs laid end to end over it. init
 * converts the stroke widths from dp once, onMeasure fixes the square rectangle that every arc
 * uses, and onDraw paints the track and then the segments. The five setters only store sweep
 * angles in degrees, so new values appear when the view next draws.
 */
package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sytezo.qiantuhao.R;

public class CircleView extends View {
    private Paint mColorWheelPaint;
    private Paint mDefaultWheelPaint;

    private int circleStrokeWidth;

    private RectF mPaintRectangle = new RectF();
    private int pressExtraStrokeWidth;

    private int mPaintColor = getResources().getColor(R.color.gray);

    private float kyye;
    private float dsbj;
    private float dxlx;
    private float txdj;
    private float tzdj;

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void init() {
        // At density 2.0, 20 dp gives 40 px and 2 dp gives 4 px; both values inset the arc
        // rectangle in onMeasure.
        circleStrokeWidth = dip2px(getContext(), 20);
        pressExtraStrokeWidth = dip2px(getContext(), 2);
        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);




        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorWheelPaint.setStyle(Paint.Style.STROKE);

        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one shared paint gets a new color before each arc, and the gray track is drawn first
        // so the segments cover it. Angle 180 is the left end, and sweeps run clockwise over the
        // top.
        mColorWheelPaint.setColor(getResources().getColor(R.color.gray1));
        canvas.drawArc(mPaintRectangle, 180, 180, false, mColorWheelPaint);
        mColorWheelPaint.setColor(getResources().getColor(R.color.blue1));
        canvas.drawArc(mPaintRectangle, 180, kyye, false, mColorWheelPaint);



        mColorWheelPaint.setColor(getResources().getColor(R.color.pink1));
        // Start angles accumulate: with kyye 60 and dsbj 30, this arc spans 240 to 270 and the
        // next starts at 270. Sweeps are not capped, so a total above 180 runs past the end of the
        // track.
        canvas.drawArc(mPaintRectangle, 180 + kyye, dsbj, false,
                mColorWheelPaint);

        mColorWheelPaint.setColor(getResources().getColor(R.color.lan));
        canvas.drawArc(mPaintRectangle, 180 + kyye + dsbj, dxlx, false,
                mColorWheelPaint);

        mColorWheelPaint.setColor(getResources().getColor(R.color.yellow1));
        canvas.drawArc(mPaintRectangle, 180 + kyye + dsbj + dxlx, txdj, false,
                mColorWheelPaint);

        mColorWheelPaint.setColor(getResources().getColor(R.color.dlu));
        canvas.drawArc(mPaintRectangle, 180 + kyye + dsbj + dxlx + txdj, tzdj,
                false, mColorWheelPaint);

        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int minumumHeight = getSuggestedMinimumHeight();

        int measuredHeight = getDefaultSize(minumumHeight, heightMeasureSpec);
        int minimumWidth = getSuggestedMinimumWidth();
        int measuredWidth = getDefaultSize(minimumWidth, widthMeasureSpec);
        // The ring's radius is the smaller side, and super.onMeasure below keeps the laid-out size,
        // so the upper half ring fills a view twice as wide as it is high.
        int minValue = Math.min(measuredWidth, measuredHeight);
        setMeasuredDimension(minValue, minValue);

        // Width 400, height 200 and insets of 40 and 4 give minValue 200, radius 156 and a
        // rectangle from (44, 44) to (352, 352).
        int mColorWheelRadius = minValue - circleStrokeWidth
                - pressExtraStrokeWidth;

        mPaintRectangle.set(circleStrokeWidth + pressExtraStrokeWidth,
                circleStrokeWidth + pressExtraStrokeWidth, mColorWheelRadius * 2
                        + circleStrokeWidth, mColorWheelRadius * 2
                        + circleStrokeWidth);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at density
     * 1.5 is 4.5, which becomes 5.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Each setter stores its value without invalidating the view.
     */
    public void setKyye(float kyye) {
        this.kyye = kyye;
    }

    public void setDsbj(float dsbj) {
        this.dsbj = dsbj;
    }

    public void setDxlx(float dxlx) {
        this.dxlx = dxlx;
    }

    public void setTxdj(float txdj) {
        this.txdj = txdj;
    }

    public void setTzdj(float tzdj) {
        this.tzdj = tzdj;
    }


}
