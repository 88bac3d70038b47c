/*
 * Places children in rows from left to right. onMeasure and onLayout walk the children in the same
 * order with the same wrap test, so the measured height matches the rows that layout later draws.
 * GONE children are skipped in both passes and take no space or gap. Gaps go only between children
 * in a row and between rows, never before the first or after the last.
 */
package com.pellaro.cbb.xrkj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pellaro.cbb.xrkj.R;

/**
 * 流式布局：子视图从左到右排，一行放不下就换行（已选人员的“标签”用它排列）。
 * 属性 cbb_xrkj_horizontalSpacing / cbb_xrkj_verticalSpacing 为子视图间距。
 */
public class SFlowLayout extends ViewGroup {

	/**
	 * Pixel gaps read from the XML attributes; they stay 0 when the view is built with the
	 * one-argument constructor or the attribute is absent.
	 */
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;

	public SFlowLayout(Context context) {
		super(context);
	}

	public SFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cbb_xrkj_FlowLayout);
		try {
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.cbb_xrkj_FlowLayout_cbb_xrkj_horizontalSpacing, 0);
			verticalSpacing = a.getDimensionPixelSize(R.styleable.cbb_xrkj_FlowLayout_cbb_xrkj_verticalSpacing, 0);
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width the limit is Integer.MAX_VALUE, so nothing ever wraps and
		// every child lands on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test keeps a child wider than the whole row on the current row instead of
			// first wrapping onto an empty one. Example: maxWidth 100, spacing 10, widths 40, 40,
			// 40: x goes 0 to 50 to 100, the third child needs 100 + 40 > 100, so it starts a
			// second row.
			if (x > 0 && x + w > maxWidth) {
				height += lineHeight + verticalSpacing;
				x = 0;
				lineHeight = 0;
			}
			x += w;
			// usedWidth is taken before the gap is added, so a row's trailing gap never widens the
			// view.
			usedWidth = Math.max(usedWidth, x);
			x += horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		height += lineHeight;
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right edge in this view's own coordinates; since x starts at the left padding, this
		// test matches the measure pass, which used the width minus both paddings.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxWidth) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
