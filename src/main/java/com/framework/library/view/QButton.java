/*
 * Extends Button with three optional XML features: QStyle styling, an image that replaces the
 * first "%img" in the text, and text translated through LanguageLoader. The constructor hands off
 * to init, which reads the q_QButton attributes. init stores an ImageSpan that the setText
 * override then applies to every later text. init also builds a ForegroundHelper. The drawable,
 * state, layout, size and draw overrides forward to that helper, so the foreground follows the
 * button's state and bounds.
 */
package com.framework.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.framework.library.R;
import com.framework.library.language.LanguageLoader;

/**
 * 支持多语言 与自定义 样式
 * 
 */
public class QButton extends Button {

	/**
	 * String used to be replaced with the corespondence image.
	 */
	private static final String SPAN_PATTERN = "%img";

	/**
	 * Object used to insert an image into the text
	 */
	private ImageSpan mSpannable;

	/**
	 * Stays null when the view is built in edit mode, because init is skipped there; every
	 * override checks for null before using it.
	 */
	private ForegroundHelper mForegroundHelper;

	public QButton(Context context) {
		this(context, null);
	}

	public QButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	@SuppressWarnings("deprecation")
	public QButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor neither styling nor init runs, so the view shows plain Button
		// behaviour there.
		if (!isInEditMode()) {
			QStyle.style(this, attrs, android.R.attr.buttonStyle, defStyle);
			init(context, attrs, defStyle);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only the first "%img" gets the image, and the same ImageSpan instance is reused on each
		// call; e.g. "Pay %img now" puts the span on characters 4 to 8. Text without the pattern
		// is still wrapped in a SpannableString.
		if (mSpannable != null) {
			SpannableString spannable = new SpannableString(text);
			int start = spannable.toString().indexOf(SPAN_PATTERN);
			if (start >= 0) {
				spannable.setSpan(mSpannable, start, start + SPAN_PATTERN.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			text = spannable;
		}

		super.setText(text, type);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.q_QButton, android.R.attr.buttonStyle, defStyle);
		// -1 marks that no span attribute was given.
		int spanId = a.getResourceId(R.styleable.q_QButton_span, -1);

		if (spanId != -1) {
			mSpannable = new ImageSpan(getContext(), spanId, ImageSpan.ALIGN_BOTTOM);
			// Re-sets the text already inflated from XML so it passes through the override and
			// receives the span.
			setText(getText(), BufferType.SPANNABLE);
		}

		/** If a wording was set in xml, translate it with the loaded language */
		String value = a.getString(R.styleable.q_QButton_wording);
		// Runs after the span is created, so translated text also gets the image.
		if ((!isInEditMode()) && (!TextUtils.isEmpty(value))) {
			// LanguageLoader.get returns the key itself when no dictionary is loaded or the key
			// has no entry.
			setText(LanguageLoader.getInstance().get(value));
		}

		/** 处理点击背景 */
		Drawable foregroundDrawable = a.getDrawable(R.styleable.q_QButton_qforeground);
		// Without these attributes, the foreground fills the view and is laid out inside the
		// padding.
		int gravity = a.getInt(R.styleable.q_QButton_qforegroundGravity, Gravity.FILL);
		boolean foregroundInPadding = a.getBoolean(R.styleable.q_QButton_qforegroundInsidePadding, true);
		mForegroundHelper = new ForegroundHelper(this, foregroundDrawable);
		mForegroundHelper.setForegroundInPadding(foregroundInPadding);
		mForegroundHelper.setForegroundGravity(this, gravity);

		// Must be recycled before the variable is reused for the second attribute lookup below.
		a.recycle();

		/** 处理 其他 属性 */
		if (LanguageLoader.getInstance().isOverLoadedAndroidAttr()) {
			// This runs last, so a translated android:text replaces any text set from the wording
			// attribute.
			int[] attr = new int[] { android.R.attr.text };
			a = getContext().obtainStyledAttributes(attrs, attr);
			String key = a.getString(0);
			if (key != null) {
				setText(LanguageLoader.getInstance().get(key));
			}
			a.recycle();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		boolean retVal = false;

		if (mForegroundHelper != null) {
			retVal = mForegroundHelper.verifyDrawable(who);
		}

		// A drawable is treated as owned if either the Button or the foreground helper recognises
		// it.
		return super.verifyDrawable(who) || retVal;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();

		if (mForegroundHelper != null) {
			mForegroundHelper.jumpToCurrentState();
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (mForegroundHelper != null) {
			mForegroundHelper.drawableStateChanged(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (mForegroundHelper != null) {
			mForegroundHelper.invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (mForegroundHelper != null) {
			mForegroundHelper.invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The foreground is drawn after the button content, so it appears on top.
		super.draw(canvas);

		if (mForegroundHelper != null) {
			mForegroundHelper.draw(this, canvas);
		}

	}
}
