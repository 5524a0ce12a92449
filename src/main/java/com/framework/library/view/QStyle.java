package com.framework.library.view;

import android.util.AttributeSet;
import android.view.View;

/**
 * Hook for a library-wide style of the Q* views. The views keep their own style, so it does
 * nothing.
 */
public class QStyle {

	private QStyle() {
	}

	public static void style(View view, AttributeSet attrs, int defStyleAttr, int defStyle) {
	}
}
