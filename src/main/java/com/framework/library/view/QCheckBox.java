/*
 * Extends CheckBox with QStyle styling, an optional image that replaces the first "%img" in the
 * text, and text translated through LanguageLoader. Outside edit mode, the constructor styles the
 * view and then runs initAttr. initAttr reads the q_QCheckBox attributes, and the setText override
 * applies the stored ImageSpan to each text set afterwards.
 */
package com.framework.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.framework.library.R;
import com.framework.library.language.LanguageLoader;

public class QCheckBox extends CheckBox {

	/**
	 * String used to be replaced with the corespondence image.
	 */
	private static final String SPAN_PATTERN = "%img";

	/**
	 * Object used to insert an image into the text
	 */
	private ImageSpan mSpannable;

	public QCheckBox(Context context) {
		this(context, null);
	}

	public QCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public QCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (!isInEditMode()) {
			QStyle.style(this, attrs, android.R.attr.checkboxStyle, defStyle);
			initAttr(attrs);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The span goes on the first "%img" only; while no span attribute has been read, the text
		// passes through unchanged.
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

	private void initAttr(AttributeSet attrs) {
		String value;
		int spanId;
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.q_QCheckBox);
		// Visits only the attributes present in XML, so the wording text gets the image only if
		// the span entry is handled first.
		for (int i = 0; i < a.getIndexCount(); i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.q_QCheckBox_span:
				spanId = a.getResourceId(attr, -1);

				if (spanId != -1) {
					mSpannable = new ImageSpan(getContext(), spanId, ImageSpan.ALIGN_BOTTOM);
					// Re-applies the current text so that text already inflated receives the span.
					setText(getText(), BufferType.SPANNABLE);
				}
				break;

			case R.styleable.q_QCheckBox_wording:
				value = a.getString(R.styleable.q_QCheckBox_wording);
				if ((!isInEditMode()) && (!TextUtils.isEmpty(value))) {
					// LanguageLoader.get falls back to the key when no translation exists.
					setText(LanguageLoader.getInstance().get(value));
				}
				break;
			}
		}

		a.recycle();

		/** 处理多语言自带属性问题 */
		if (LanguageLoader.getInstance().isOverLoadedAndroidAttr()) {
			// Runs after the loop, so a translated android:text overrides the wording result.
			int[] attr = new int[] { android.R.attr.text };
			a = getContext().obtainStyledAttributes(attrs, attr);
			String key = a.getString(0);
			if (key != null) {
				setText(LanguageLoader.getInstance().get(key));
			}
			a.recycle();
		}
	}
}
