// Replacement for Android-PullToRefresh's PullToRefreshBase: a vertical layout holding the refreshable view; pulling it past its top or bottom end calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Which ends may be pulled; set from the XML attribute app:ptrMode (default pullFromStart). */
	enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final Mode mode;
	private final int touchSlop;
	private final int threshold;
	private boolean initialised;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	private boolean refreshing;
	private boolean beingDragged;
	private boolean pullingStart;
	private float downY;
	private int pullDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mode = readMode(attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		header = makeLabel(context);
		footer = makeLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		initialised = true;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its very bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Ends the refresh: hides the header/footer again. */
	public final void onRefreshComplete() {
		refreshing = false;
		beingDragged = false;
		// The header and footer drop to zero height at once, while the library scrolls them back
		// out of view with an animation.
		setLabelHeight(header, 0);
		setLabelHeight(footer, 0);
	}

	/** Children declared inside the tag in XML go into the refreshable view (e.g. the ScrollView's content). */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (initialised && refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkStartDrag(ev.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!beingDragged && !checkStartDrag(ev.getY())) {
					return false;
				}
				float dy = ev.getY() - downY;
				pullDistance = Math.max(0, (int) ((pullingStart ? dy : -dy) / FRICTION));
				TextView label = pullingStart ? header : footer;
				label.setText(pullDistance >= threshold ? "松开刷新"
						: pullingStart ? "下拉刷新" : "上拉加载更多");
				setLabelHeight(label, pullDistance);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!beingDragged) {
					return false;
				}
				beingDragged = false;
				// A release past the threshold starts a refresh only on ACTION_UP, and does so
				// even when no listener is set, so that refresh lasts until onRefreshComplete; the
				// library handles cancel like up and refreshes only when a listener is set.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= threshold) {
					startRefresh(pullingStart);
				} else {
					onRefreshComplete();
				}
				pullDistance = 0;
				return true;
		}
		return false;
	}

	private boolean checkStartDrag(float y) {
		float dy = y - downY;
		if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
			beingDragged = true;
			pullingStart = true;
		} else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
			beingDragged = true;
			pullingStart = false;
		}
		return beingDragged;
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		TextView label = fromStart ? header : footer;
		label.setText("正在刷新...");
		setLabelHeight(label, threshold);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static TextView makeLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	private static void setLabelHeight(TextView label, int height) {
		ViewGroup.LayoutParams lp = label.getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			label.setLayoutParams(lp);
		}
	}

	private static Mode readMode(AttributeSet attrs) {
		String value = attrs == null ? null : attrs.getAttributeValue(APP_NS, "ptrMode");
		if (value == null) {
			return Mode.PULL_FROM_START;
		}
		switch (value) {
			case "both":
			case "3":
			case "0x3":
				return Mode.BOTH;
			case "pullFromEnd":
			case "pullUpFromBottom":
			case "2":
			case "0x2":
				return Mode.PULL_FROM_END;
			case "disabled":
			case "0":
			case "0x0":
				return Mode.DISABLED;
			// Unknown values, including the library's manualOnly, fall back to PULL_FROM_START
			// here, whereas the library's manualOnly allows no pulling.
			default:
				return Mode.PULL_FROM_START;
		}
	}
}
