/*
 * Keeps each thumb as a fraction from 0 to 1 of the bar and converts on demand: normalize and
 * valueOf map to and from the absolute scale, while toScreen and toNormalized map to and from
 * pixels. The bar is inset by one thumb radius at each end, so the thumbs stay inside the view.
 * Touch down picks a thumb with nearestThumb, each move runs trackTouch, which clamps against the
 * other thumb and notifies, and lifting snaps both thumbs to toValue's numbers before notifying
 * once more.
 */
package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs the user drags to pick a range between an absolute minimum and
 * maximum. The thumbs cannot pass each other. While a thumb moves, and once more when it is let
 * go, the registered listener receives the selected minimum and maximum. Subclasses decide the
 * number type (e.g. IntegerRangeSeekBar rounds to whole numbers).
 */
public abstract class RangeSeekBar<T extends Number> extends View {

	/**
	 * Called from touch handling with values already passed through toValue; setSelectedMinValue
	 * and setSelectedMaxValue do not call it.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	/**
	 * Which thumb the current gesture drags; NONE outside a gesture.
	 */
	private static final int NONE = 0, MIN = 1, MAX = 2;

	/**
	 * Fixed at construction; if min and max are equal, every normalized position is 0.
	 */
	private final double absoluteMin;
	private final double absoluteMax;
	/** Thumb positions as fractions of the bar, 0 to 1. */
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private final float lineHeight;
	private int pressedThumb = NONE;
	private OnRangeSeekBarChangeListener<T> listener;

	protected RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
		this(absoluteMin, absoluteMax, context, null);
	}

	protected RangeSeekBar(T absoluteMin, T absoluteMax, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.absoluteMin = absoluteMin.doubleValue();
		this.absoluteMax = absoluteMax.doubleValue();
		thumbRadius = ViewAttrs.dp(context, 12);
		lineHeight = ViewAttrs.dp(context, 4);
		linePaint.setStyle(Paint.Style.FILL);
		thumbPaint.setStyle(Paint.Style.FILL);
		setFocusable(true);
	}

	/** Turns a value on the absolute scale into the subclass's number type. */
	protected abstract T toValue(double value);

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public void setSelectedMinValue(T value) {
		// Clamped to the bar and to the max thumb, so a min above the current max stops there; to
		// raise both, set the max first.
		normalizedMin = Math.min(normalize(value.doubleValue()), normalizedMax);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		// Never below the min thumb, so a max under the current min stops there; to lower both,
		// set the min first.
		normalizedMax = Math.max(normalize(value.doubleValue()), normalizedMin);
		invalidate();
	}

	private double normalize(double value) {
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		// Example on 0 to 24: value 6 gives 0.25, and values outside the span clamp to 0 or 1.
		return Math.max(0d, Math.min(1d, (value - absoluteMin) / (absoluteMax - absoluteMin)));
	}

	private T valueOf(double normalized) {
		// Inverse of normalize: 0.25 on 0 to 24 gives 6.0 before toValue converts it.
		return toValue(absoluteMin + normalized * (absoluteMax - absoluteMin));
	}

	private float barLeft() {
		return getPaddingLeft() + thumbRadius;
	}

	private float barWidth() {
		// The 1-pixel floor keeps toNormalized from dividing by zero before layout or in a very
		// narrow view.
		return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
	}

	private float toScreen(double normalized) {
		return (float) (barLeft() + normalized * barWidth());
	}

	private double toNormalized(float x) {
		return Math.max(0d, Math.min(1d, (x - barLeft()) / barWidth()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) ViewAttrs.dp(getContext(), 200), widthMeasureSpec);
		// The default height fits one thumb, the padding and 16dp of margin.
		int height = resolveSize((int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom()
				+ (int) ViewAttrs.dp(getContext(), 16), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float minX = toScreen(normalizedMin);
		float maxX = toScreen(normalizedMax);

		linePaint.setColor(Color.parseColor("#E8E8E8"));
		// A grey full-length track is drawn first, then the selected span between the thumbs over
		// it.
		canvas.drawRect(barLeft(), cy - lineHeight / 2, barLeft() + barWidth(), cy + lineHeight / 2, linePaint);
		linePaint.setColor(Color.parseColor("#F64C3E"));
		canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, linePaint);

		drawThumb(canvas, minX, cy, pressedThumb == MIN);
		drawThumb(canvas, maxX, cy, pressedThumb == MAX);
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
		thumbPaint.setColor(Color.parseColor("#F64C3E"));
		canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
		// A pressed thumb gets a pale centre instead of white.
		thumbPaint.setColor(pressed ? Color.parseColor("#FDD9D6") : Color.WHITE);
		canvas.drawCircle(x, cy, thumbRadius * 0.6f, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedThumb = nearestThumb(event.getX());
			if (pressedThumb == NONE) {
				// Returning false when no thumb is within reach passes the touch on and drops the
				// rest of this gesture.
				return false;
			}
			setPressed(true);
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			trackTouch(event.getX());
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != NONE) {
				trackTouch(event.getX());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != NONE) {
				trackTouch(event.getX());
				// The thumb settles on the value it reports.
				normalizedMin = normalize(valueOf(normalizedMin).doubleValue());
				// Example on 0 to 24 with whole numbers: 0.27 maps to 6.48, rounds to 6 and
				// normalizes back to 0.25.
				normalizedMax = normalize(valueOf(normalizedMax).doubleValue());
				pressedThumb = NONE;
				setPressed(false);
				// Sent even if nothing moved, so a listener always receives the snapped values at
				// release.
				notifyListener();
				invalidate();
			}
			return true;
		}
		// Other actions, such as extra pointers, fall through to View's default handling.
		return super.onTouchEvent(event);
	}

	/** The thumb within reach of the finger, the closer one if both are. */
	private int nearestThumb(float x) {
		float minX = toScreen(normalizedMin);
		float maxX = toScreen(normalizedMax);
		// Reach is two radii, one thumb diameter on either side of a thumb's centre.
		float touchRange = thumbRadius * 2;
		boolean nearMin = Math.abs(x - minX) <= touchRange;
		boolean nearMax = Math.abs(x - maxX) <= touchRange;
		if (nearMin && nearMax) {
			if (minX == maxX) {
				// At an end of the bar only one of the stacked thumbs can move.
				if (normalizedMin == 0d) {
					return MAX;
				}
				if (normalizedMax == 1d) {
					return MIN;
				}
				// With the thumbs stacked mid-bar, a touch left of them drags the min thumb, and a
				// touch at or right of them drags the max.
				return x < minX ? MIN : MAX;
			}
			// The closer thumb wins; an exact tie goes to MIN.
			return Math.abs(x - minX) <= Math.abs(x - maxX) ? MIN : MAX;
		}
		return nearMin ? MIN : (nearMax ? MAX : NONE);
	}

	private void trackTouch(float x) {
		double n = toNormalized(x);
		if (pressedThumb == MIN) {
			// Clamping to the other thumb keeps them from crossing, though they can meet.
			n = Math.min(n, normalizedMax);
			// No change means no notification and no redraw, so small moves that leave the
			// position unchanged stay quiet.
			if (n == normalizedMin) {
				return;
			}
			normalizedMin = n;
		} else {
			n = Math.max(n, normalizedMin);
			if (n == normalizedMax) {
				return;
			}
			normalizedMax = n;
		}
		notifyListener();
		invalidate();
	}

	private void notifyListener() {
		if (listener != null) {
			// Values go through toValue every time, so a listener sees rounded numbers during the
			// drag while the thumb follows the finger smoothly.
			listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
		}
	}
}
