package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The steps of opening the custodial account: numbered circles spread evenly across the width and
 * joined by a bar. Steps up to the current one (counted from 0) and the bar leading to them take the
 * selected color, the rest the normal color. DepositoryActivity moves it on with setCurrentStep(1)
 * once the account is opened.
 * XML attributes (app:): stepCount (default 2), currentStep (default 0), stepRadius, stepBgHeight,
 * stepTextSize, stepNormalColor, stepSelectedColor.
 */
public class DepositoryStepView extends View {
	private int stepCount;
	private int currentStep;
	private float radius;
	private float barHeight;
	private int normalColor;
	private int selectedColor;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DepositoryStepView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DepositoryStepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		stepCount = Math.max(1, ViewAttrs.integer(attrs, "stepCount", 2));
		currentStep = ViewAttrs.integer(attrs, "currentStep", 0);
		radius = ViewAttrs.dimension(context, attrs, "stepRadius", ViewAttrs.dp(context, 10));
		barHeight = ViewAttrs.dimension(context, attrs, "stepBgHeight", ViewAttrs.dp(context, 2));
		normalColor = ViewAttrs.color(context, attrs, "stepNormalColor", Color.parseColor("#CCCCCC"));
		selectedColor = ViewAttrs.color(context, attrs, "stepSelectedColor", Color.parseColor("#F64C3E"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(ViewAttrs.dimension(context, attrs, "stepTextSize", ViewAttrs.dp(context, 12)));
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = Math.max(0, Math.min(stepCount - 1, currentStep));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) ViewAttrs.dp(getContext(), 240), widthMeasureSpec);
		int height = resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Each step sits in the middle of its own equal share of the width.
		float slot = width / stepCount;

		for (int i = 0; i < stepCount - 1; i++) {
			float from = left + slot * (i + 0.5f);
			paint.setColor(i + 1 <= currentStep ? selectedColor : normalColor);
			canvas.drawRect(from, cy - barHeight / 2, from + slot, cy + barHeight / 2, paint);
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		for (int i = 0; i < stepCount; i++) {
			float cx = left + slot * (i + 0.5f);
			paint.setColor(i <= currentStep ? selectedColor : normalColor);
			canvas.drawCircle(cx, cy, radius, paint);
			canvas.drawText(String.valueOf(i + 1), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}
}
