/*
 * An Android ViewGroup whose three constructors only pass their arguments to the superclass, and
 * whose layout pass does nothing.
 */
package com.pellaro.cbb.libdocandwflow.workflow.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class WorkFlowView extends ViewGroup {

	public WorkFlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WorkFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkFlowView(Context context) {
		super(context);
	}

	/**
	 * ViewGroup requires this override; because the body is empty, this class never positions any
	 * child view.
	 */
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4) {

	}

}
