package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with an indicator above it that travels with the progress and shows
 * the value as a percentage (progress / max). Without an indicator drawable the percentage alone is
 * written above the bar.
 * XML attributes (app:): textColors, textSizes, offset (how far the text sits below the indicator's
 * top).
 */
public class SaundProgressBar extends ProgressBar {
	private Context context;
	private Drawable indicator;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float offset;

	public SaundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		textPaint.setColor(ViewAttrs.color(context, attrs, "textColors", Color.WHITE));
		textPaint.setTextSize(ViewAttrs.dimension(context, attrs, "textSizes", ViewAttrs.dp(context, 10)));
		textPaint.setTextAlign(Paint.Align.CENTER);
		offset = ViewAttrs.dimension(context, attrs, "offset", -1);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** The indicator is drawn with its own bounds; only their size counts. */
	public void setProgressIndicator(Drawable indicator) {
		this.indicator = indicator;
		requestLayout();
		invalidate();
	}

	/** Redraws the whole view, so the indicator moves along with the bar. */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		invalidate();
	}

	private int indicatorWidth() {
		if (indicator != null) {
			return indicator.getBounds().width();
		}
		return (int) textPaint.measureText("100%");
	}

	private int indicatorHeight() {
		if (indicator != null) {
			return indicator.getBounds().height();
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent + ViewAttrs.dp(context, 2));
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + indicatorHeight());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int top = indicatorHeight();
		int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		Drawable bar = getProgressDrawable();
		if (bar != null && !isIndeterminate()) {
			// The bar keeps the space below the indicator.
			bar.setBounds(0, top, barWidth, getHeight() - getPaddingTop() - getPaddingBottom());
		}
		super.onDraw(canvas);

		int max = getMax();
		float fraction = max > 0 ? getProgress() / (float) max : 0;
		int width = indicatorWidth();
		float x = getPaddingLeft() + fraction * barWidth - width / 2f;
		x = Math.max(getPaddingLeft(), Math.min(x, getWidth() - getPaddingRight() - width));

		canvas.save();
		canvas.translate(x, getPaddingTop());
		if (indicator != null) {
			canvas.translate(-indicator.getBounds().left, -indicator.getBounds().top);
			indicator.draw(canvas);
			canvas.translate(indicator.getBounds().left, indicator.getBounds().top);
		}
		String text = Math.round(fraction * 100) + "%";
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = offset >= 0 ? offset - fm.ascent
				: (indicator != null ? indicatorHeight() * 0.45f : indicatorHeight() / 2f) - (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, width / 2f, baseline, textPaint);
		canvas.restore();
	}
}
