/*
 * Extends CheckedTextView with QStyle styling and an optional image that replaces the first "%img"
 * in the text. It reads the span attribute from the q_QTextView styleable and does no translation.
 * Outside edit mode, the constructor styles the view and then runs initAttr, which stores the
 * ImageSpan that the setText override applies.
 */
package com.framework.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.framework.library.R;

public class QCheckedTextView extends CheckedTextView {

	/**
	 * String used to be replaced with the corespondence image.
	 */
	private static final String SPAN_PATTERN = "%img";

	/**
	 * Object used to insert an image into the text
	 */
	private ImageSpan mSpannable;

	public QCheckedTextView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public QCheckedTextView(Context context, AttributeSet attrs) {
		// Falls back to the textViewStyle theme attribute rather than a checked-text style.
		this(context, attrs, android.R.attr.textViewStyle);

	}

	@SuppressWarnings("deprecation")
	public QCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (!isInEditMode()) {
			QStyle.style(this, attrs, android.R.attr.textViewStyle, defStyle);
			initAttr(attrs);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Until initAttr sets the span, text passes straight through to the superclass.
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
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.q_QTextView);
		int spanId = a.getResourceId(R.styleable.q_QTextView_span, -1);

		// -1 means the span attribute is absent, so no image is inserted.
		if (spanId != -1) {
			mSpannable = new ImageSpan(getContext(), spanId, ImageSpan.ALIGN_BOTTOM);
			// Re-sets the existing text so it passes through the override and gets the image.
			setText(getText(), BufferType.SPANNABLE);
		}
		a.recycle();
	}
}
