/*
 * Draws a vertical picker whose scroll state is a single pixel offset, position, with row i
 * centred when position equals i * itemHeight. Drags change position directly through setPosition.
 * Release starts the Scroller, either as a fling or as a short settle, and computeScroll then
 * feeds each frame back through setPosition. In both cases the Scroller's end point is snapped to
 * a whole row, so the wheel always stops with a row centred. setPosition clamps the offset, plays
 * a click when the rounded row changes and requests a redraw. onDraw derives every row's place,
 * colour and fade from position alone.
 */
package com.sytezo.qiantuhao.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sytezo.qiantuhao.view.wheel.adapters.ArrayWheelAdapter;

/**
 * A vertical picker wheel: shows the adapter's items in rows, the current one in the middle
 * between two lines. Dragging scrolls the rows, a fling keeps them going, and on release the wheel
 * settles with a row in the middle; that row is getCurrentItem(). With sound effects enabled each
 * row passing the middle clicks.
 */
public class WheelView extends View {
	/**
	 * The number of rows shown by default; onMeasure makes the view itemHeight times this number
	 * tall.
	 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/** Scroll position in pixels: item i is in the middle at i * itemHeight. */
	private int position = 0;
	/**
	 * The row that last caused a click; setPosition compares the new row against it.
	 */
	private int lastItem = 0;
	private final int itemHeight;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastY;
	private final int minFling;
	private final int maxFling;

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#DDDDDD"));
		linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
		// Row height is 2.2 times the text size: at 36 px text it is (int) 79.2 = 79.
		itemHeight = (int) (textSize * 2.2f);
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFling = vc.getScaledMinimumFlingVelocity();
		maxFling = vc.getScaledMaximumFlingVelocity();
	}

	public void setVisibleItems(int count) {
		// Any count below 1 becomes 1.
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Stops a running fling so that computeScroll cannot write the old adapter's scroll back
		// into position.
		scroller.forceFinished(true);
		position = 0;
		lastItem = 0;
		requestLayout();
		invalidate();
	}

	/** The middle row; while the wheel still moves, the row it will stop at. */
	public int getCurrentItem() {
		// During a fling the final Y was already snapped to a row in onTouchEvent, so the method
		// reports where the wheel will stop.
		int pos = scroller.isFinished() ? position : scroller.getFinalY();
		// Rounds to the nearest row: position 130 with itemHeight 79 gives 1.65, which rounds to
		// row 2.
		return clampItem(Math.round(pos / (float) itemHeight));
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int clampItem(int item) {
		// With no items, min(item, -1) followed by max(0, …) yields 0.
		return Math.max(0, Math.min(item, itemsCount() - 1));
	}

	private int maxPosition() {
		// The offset of the last row, or 0 when the adapter is empty or unset.
		return Math.max(0, (itemsCount() - 1) * itemHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxText = 0;
		for (int i = 0; i < itemsCount(); i++) {
			CharSequence text = adapter.getItemText(i);
			maxText = Math.max(maxText, textPaint.measureText(text, 0, text.length()));
		}
		// The widest item text plus one itemHeight of margin, fitted to the parent's spec by
		// resolveSize.
		int width = resolveSize((int) maxText + itemHeight + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float top = centerY - itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);

		if (itemsCount() == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		int middle = Math.round(position / (float) itemHeight);
		// Draws one row beyond the visible ones on each side so that rows sliding in appear at
		// once: with 5 visible rows, half is 3, and rows middle-3 through middle+3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = middle - half; i <= middle + half; i++) {
			if (i < 0 || i >= itemsCount()) {
				continue;
			}
			// The row's vertical distance from the centre in pixels; it is negative above the
			// middle.
			float offset = i * itemHeight - position;
			float distance = Math.abs(offset) / itemHeight;
			// Only the row within half a row of the centre is drawn dark and bold.
			boolean current = distance < 0.5f;
			textPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			textPaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Rows fade towards the edges of the wheel.
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f))));
			CharSequence text = adapter.getItemText(i);
			canvas.drawText(text, 0, text.length(), centerX, centerY + offset + baselineShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touching a moving wheel stops it under the finger.
			scroller.forceFinished(true);
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps an enclosing scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up brings the following items into the middle.
			int delta = (int) (lastY - event.getY());
			setPosition(position + delta);
			// Moves lastY by exactly the integer amount applied, so the fraction lost in the cast
			// carries into the next move rather than being dropped.
			lastY -= delta;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second, capped at the platform's maximum fling speed.
			velocityTracker.computeCurrentVelocity(1000, maxFling);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFling) {
				// The velocity is negated because a finger moving down (positive Y) must reduce
				// position towards earlier rows; the fling's end is limited to 0..maxPosition.
				scroller.fling(0, position, 0, -velocity, 0, 0, 0, maxPosition());
				// Snaps the fling's end to the nearest row, so the fling ends with that row
				// centred.
				scroller.setFinalY(clampItem(Math.round(scroller.getFinalY() / (float) itemHeight)) * itemHeight);
			} else {
				// For a slow release, glides to the nearest row from where the finger left off.
				int target = clampItem(Math.round(position / (float) itemHeight)) * itemHeight;
				scroller.startScroll(0, position, 0, target - position);
			}
			// Triggers a draw, which calls computeScroll and starts the animation frames.
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// setPosition invalidates, so computeScroll runs again on the next frame until the
			// Scroller finishes.
			setPosition(scroller.getCurrY());
		}
	}

	private void setPosition(int newPosition) {
		// Clamps every position, whether from a drag or an animation, to the range 0 through
		// maxPosition.
		position = Math.max(0, Math.min(newPosition, maxPosition()));
		int item = clampItem(Math.round(position / (float) itemHeight));
		if (item != lastItem) {
			lastItem = item;
			playSoundEffect(SoundEffectConstants.CLICK);
		}
		invalidate();
	}
}
