package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows, with the percentage written in
 * its middle. Progress runs from 0 to 360 (degrees of the ring): 180 draws half the ring and shows
 * "50%".
 * XML attributes (app:): barColor, rimColor, circleColor, textColor, barWidth, rimWidth, textSize,
 * text.
 */
public class ProgressWheel extends View {
	private static final int MAX = 360;

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	private float barWidth;
	private float rimWidth;
	private int progress = 0;
	private String text;

	public ProgressWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		barWidth = ViewAttrs.dimension(context, attrs, "barWidth", ViewAttrs.dp(context, 3));
		rimWidth = ViewAttrs.dimension(context, attrs, "rimWidth", barWidth);

		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setColor(ViewAttrs.color(context, attrs, "barColor", Color.parseColor("#F64C3E")));

		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
		rimPaint.setColor(ViewAttrs.color(context, attrs, "rimColor", Color.parseColor("#E8E8E8")));

		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(ViewAttrs.color(context, attrs, "circleColor", Color.TRANSPARENT));

		textPaint.setColor(ViewAttrs.color(context, attrs, "textColor", Color.parseColor("#F64C3E")));
		textPaint.setTextSize(ViewAttrs.dimension(context, attrs, "textSize", ViewAttrs.dp(context, 12)));
		textPaint.setTextAlign(Paint.Align.CENTER);

		text = ViewAttrs.string(context, attrs, "text", percentText());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int def = (int) ViewAttrs.dp(getContext(), 50);
		int w = resolveSize(def, widthMeasureSpec);
		int h = resolveSize(def, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(w, h);
		float stroke = Math.max(barWidth, rimWidth);
		float left = getPaddingLeft() + (w - size) / 2 + stroke / 2;
		float top = getPaddingTop() + (h - size) / 2 + stroke / 2;
		bounds.set(left, top, left + size - stroke, top + size - stroke);

		canvas.drawOval(bounds, circlePaint);
		canvas.drawOval(bounds, rimPaint);
		if (progress > 0) {
			canvas.drawArc(bounds, -90, progress, false, barPaint);
		}
		if (text != null) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float y = bounds.centerY() - (fm.ascent + fm.descent) / 2;
			canvas.drawText(text, bounds.centerX(), y, textPaint);
		}
	}

	/** Empties the ring, e.g. before a recycled list row shows its own progress. */
	public void resetCount() {
		progress = 0;
		text = percentText();
		invalidate();
	}

	/** Sets the progress in degrees, 0 to 360; values outside are clamped. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		text = percentText();
		invalidate();
	}

	/** Advances the progress by one degree, stopping at a full ring. */
	public void incrementProgress() {
		setProgress(progress + 1);
	}

	private String percentText() {
		return Math.round(progress * 100f / MAX) + "%";
	}
}
