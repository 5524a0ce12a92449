package com.framework.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.framework.library.R;
import com.framework.library.language.LanguageLoader;

/**
 * Component used for graphical representation of the RadioButton. This component will be treated similar to original and accept all its properties. This version has extra fields for:
 * <ul>
 * <li>span - an image which will be displayed in place of the %img pattern inside the text</li>
 * </ul>
 * 
 */
public class QRadioButton extends RadioButton {

	/**
	 * String used to be replaced with the corespondence image.
	 */
	private static final String SPAN_PATTERN = "%img";

	/**
	 * Object used to insert an image into the text
	 */
	private ImageSpan mSpannable = null;

	/**
	 * RadioButton with an image span in place of the first "%img" in its text.
	 */
	public QRadioButton(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public QRadioButton(Context context, AttributeSet attrs, int defStyle) {
		// Field initializers run after super(), so text set by the superclass has no image until
		// initAttr applies it again.
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			QStyle.style(this, attrs, android.R.attr.radioButtonStyle, defStyle);
			initAttr(attrs);
		}
	}

	@SuppressWarnings("deprecation")
	public QRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.radioButtonStyle);

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (mSpannable != null) {
			SpannableString spannable = new SpannableString(text);
			// Only the first "%img" is replaced. In "A %img" the image covers characters 2 to 6.
			int start = spannable.toString().indexOf(SPAN_PATTERN);
			if (start >= 0) {
				spannable.setSpan(mSpannable, start, start + SPAN_PATTERN.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			text = spannable;
		}
		super.setText(text, type);
	}

	private void initAttr(AttributeSet attrs) {
		/** 处理一下 照片 都的使用匹配问题 */
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.q_QTextView);
		// Only attributes actually set in the layout are visited, and only span is handled.
		for (int i = 0; i < ta.getIndexCount(); i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
			case R.styleable.q_QTextView_span:
				int spanId = ta.getResourceId(attr, -1);

				if (spanId != -1) {
					mSpannable = new ImageSpan(getContext(), spanId, ImageSpan.ALIGN_BOTTOM);
					setText(getText(), BufferType.SPANNABLE);
				}
				break;
			}
		}
		ta.recycle();
		/** 处理多语言自带属性问题 */
		if (LanguageLoader.getInstance().isOverLoadedAndroidAttr()) {
			int[] attr = new int[] { android.R.attr.text };
			ta = getContext().obtainStyledAttributes(attrs, attr);
			String key = ta.getString(0);
			if (key != null) {
				setText(LanguageLoader.getInstance().get(key));
			}
			ta.recycle();
		}
	}
}
