package com.framework.library.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a foreground drawable (e.g. a press highlight) over a host view, like FrameLayout does.
 */
public class ForegroundHelper {

	private final Drawable mForeground;
	/** True: the foreground covers the whole view; false: only the area inside the padding. */
	private boolean mForegroundInPadding = true;
	private int mForegroundGravity = Gravity.FILL;
	private boolean mBoundsChanged = true;
	private final Rect mSelfBounds = new Rect();
	private final Rect mOverlayBounds = new Rect();

	/** foreground may be null, then nothing is drawn. */
	public ForegroundHelper(View host, Drawable foreground) {
		mForeground = foreground;
		if (foreground != null) {
			foreground.setCallback(host);
			if (foreground.isStateful()) foreground.setState(host.getDrawableState());
		}
	}

	public void setForegroundInPadding(boolean inPadding) {
		mForegroundInPadding = inPadding;
		mBoundsChanged = true;
	}

	/** A gravity with no horizontal or vertical part gets START or TOP. */
	public void setForegroundGravity(View host, int gravity) {
		if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) gravity |= Gravity.START;
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) gravity |= Gravity.TOP;
		mForegroundGravity = gravity;
		mBoundsChanged = true;
		host.invalidate();
	}

	public boolean verifyDrawable(Drawable who) {
		return who != null && who == mForeground;
	}

	public void jumpToCurrentState() {
		if (mForeground != null) mForeground.jumpToCurrentState();
	}

	public void drawableStateChanged(View host) {
		if (mForeground != null && mForeground.isStateful()) mForeground.setState(host.getDrawableState());
	}

	/** The bounds are computed again at the next draw. */
	public void invalidate() {
		mBoundsChanged = true;
	}

	public void draw(View host, Canvas canvas) {
		if (mForeground == null) return;
		if (mBoundsChanged) {
			mBoundsChanged = false;
			int w = host.getWidth();
			int h = host.getHeight();
			if (mForegroundInPadding) {
				mSelfBounds.set(0, 0, w, h);
			} else {
				mSelfBounds.set(host.getPaddingLeft(), host.getPaddingTop(), w - host.getPaddingRight(), h - host.getPaddingBottom());
			}
			Gravity.apply(mForegroundGravity, mForeground.getIntrinsicWidth(), mForeground.getIntrinsicHeight(),
					mSelfBounds, mOverlayBounds, host.getLayoutDirection());
			mForeground.setBounds(mOverlayBounds);
		}
		int saveCount = canvas.save();
		canvas.translate(host.getScrollX(), host.getScrollY());
		mForeground.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
