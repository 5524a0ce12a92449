/*
 * Wraps the pull-to-refresh list to report when the user starts moving down into the list and when
 * they turn back up. dispatchTouchEvent compares each move's y with the previous event's y and
 * flips the isDown flag, so each callback fires once per change of direction. Every event still
 * goes on to the superclass unchanged, and nothing is tracked until a listener is set.
 */
package com.welmelio.womenalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyListView extends PullToRefreshListView {
	private float mInitialX;
	private float mInitialY;
	private ScrollChangeListener mListener;
	private boolean isDown;
	private float diff = 0;
	public MyListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		
	}

	public MyListView(Context context, Mode mode) {
		super(context, mode);
		
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MyListView(Context context) {
		super(context);
		
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mInitialY = event.getY();
                    mInitialX = event.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_HOVER_MOVE: {
                    float y = event.getY();
                    // d is the change since the last event, not since the touch began, because
                    // mInitialY is reset after each move. mInitialX is set only on ACTION_DOWN, so
                    // the 20-pixel check measures the whole horizontal drift since the touch
                    // began. Example: down at y=500, a move to 480 gives d=-20 (finger up), and a
                    // following move to 490 gives d=10.
                    float d = y - mInitialY;
                    boolean bAllowToChange = false;
                    // Ignore mostly horizontal movement
                    if (Math.abs((mInitialX - event.getX())) < 20) {
                        bAllowToChange = true;
                    }
                    if (bAllowToChange) {


                        // diff stays 0, so any upward finger motion counts as down and any
                        // downward motion as up; d == 0 does nothing.
                        if (d < diff) {
                            if (!isDown) {
                                // Down is reported only once the list's first visible position is
                                // past 1, so small scrolls near the top do not trigger it.
                                if (getRefreshableView().getFirstVisiblePosition() > 1) {
                                    isDown = true;
                                    mListener.onScrollDown();
                                }
                            }

                        } else if (d > diff) {
                            if (isDown) {
                                isDown = false;
                                mListener.onScrollUp();
                            }

                        }
                    }
                    mInitialY = event.getY();
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
	}
	public void setOnScrollListener(ScrollChangeListener listener) {
		this.mListener = listener;
	}
	public interface  ScrollChangeListener  {
		public void onScrollUp();
		public void onScrollDown();
	}

}
