package com.framework.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.library.R;
import com.framework.library.language.LanguageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Component used for graphical representation of the EditText. This component will be treated similar to original and accept all its properties. This version has extra fields for:
 * <ul>
 * <li>wording - the displayed wording will be treatead as property and it will be used to find the corespondence inside the cached language resource</li>
 * <li>validationMask - a field which has to cover two functionalities: required field and pattern application.</li>
 * <li>watcher - a reference to an textview object which will be updated in case there is any error</li>
 * <li>emptyError - the message which will be checked in case the field is required</li>
 * <li>patternError - the message which will be checked in case the field has pattern and the value does not obey to that</li>
 * </ul>
 * 
 */
public class QEditText extends EditText {

	/**
	 * Value for validation mask needend to determinate if a field is required.
	 */
	private static int TYPE_CLASS_REQUIRED = 0x00000001;

	/**
	 * Value for validation mask needend to determinate if a field has to be validated against a pattern.
	 */
	private static int TYPE_CLASS_VALIDATION = 0x00000002;

	/**
	 * Property which will hold the id of property to be used for notification in case of errors
	 */
	private int mNotifier;

	/**
	 * Property which will hold the message which has to be displayed in case the field is required and is empty.
	 */
	private CharSequence mEmptyErrorStr;

	/**
	 * Property which will hold the message which has to be displayed in case the field has pattern required and the value does not have obeeded that one.
	 */
	private CharSequence mPatternErrorStr;

	/**
	 * Property which has to cover two functionalities. The lowest bits flag whether the field is mandatory and whether it has to be validated; the bits from the
	 * 8th up hold the index of the pattern which has to be applied to the field.
	 */
	private int mValidationMask = 0;

	/** If the value is empty and the field is mandatory show the error with this code */
	public static final int ERROR_CODE_EMPTY = -1;

	/** If the value has pattern and the value introduced for the field does not macth that pattern show this error */
	public static final int ERROR_CODE_PATTERN = -2;

	public QEditText(Context context) {
		this(context, null);
	}

	public QEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	@SuppressWarnings("deprecation")
	public QEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		/** Set default values */
		mEmptyErrorStr = null;
		mPatternErrorStr = null;

		if (!isInEditMode()) {
			QStyle.style(this, attrs, android.R.attr.editTextStyle, defStyle);
			initAttr(attrs);
		}
	}

	private void initAttr(AttributeSet attrs) {
		String text;
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.q_QEditText);
		for (int i = 0; i < a.getIndexCount(); i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.q_QEditText_hint:
				text = a.getString(attr);
				if (!isInEditMode()) {
					// The hint attribute is used as a translation key.
					setHint(LanguageLoader.getInstance().get(text));
				}else {
					setHint(text);
				}
				break;

			case R.styleable.q_QEditText_wording:
				text = a.getString(attr);
				if (!isInEditMode()) {
					setText(LanguageLoader.getInstance().get(text));
				}else {
					setText(text);
				}
				break;

			case R.styleable.q_QEditText_validationMask:
				mValidationMask = a.getInt(attr, -1);
				break;

			case R.styleable.q_QEditText_emptyError:
				// getText keeps any styling given in the resource.
				mEmptyErrorStr = a.getText(attr);
				break;

			case R.styleable.q_QEditText_patternError:
				mPatternErrorStr = a.getText(attr);
				break;
			case R.styleable.q_QEditText_watcher:
				mNotifier = a.getResourceId(attr, -1);
				break;
			}
		}

		a.recycle();

		/** 处理多语言自带的属性 */
		if (LanguageLoader.getInstance().isOverLoadedAndroidAttr()) {
			// Runs after the loop, so android:text and android:hint override the wording and hint
			// attributes.
			a = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.text, android.R.attr.hint });
			String key = a.getString(0);
			if (key != null) {
				setText(LanguageLoader.getInstance().get(key));
			}
			key = a.getString(1);
			if (key != null) {
				setHint(LanguageLoader.getInstance().get(key));
			}
			a.recycle();
		}
	}

	/**
	 * Validates the current text against the mask and shows or hides the watcher view. A field
	 * that is not visible always passes and leaves the watcher untouched.
	 */
	public boolean isRightFilled() {
		boolean result;

		result = true;

		if (getVisibility() == View.VISIBLE) {
			String value = getText().toString();
			int error = 0;
			boolean requiredField = (mValidationMask & TYPE_CLASS_REQUIRED) == TYPE_CLASS_REQUIRED;
			boolean validationField = (mValidationMask & TYPE_CLASS_VALIDATION) == TYPE_CLASS_VALIDATION;

			// Empty text is never checked against a pattern. It fails only when the required bit
			// is set.
			if (!value.equals("")) {
				if (validationField) {
					// The pattern index is in bits 8 and up. A mask of 0x0203 means required,
					// validated, and entry 2 of q_validation_patterns.
					int idx = mValidationMask >> 8;

					String pattern = getContext().getResources().getStringArray(R.array.q_validation_patterns)[idx];
					Pattern p = Pattern.compile(pattern);
					// matches() requires the whole text to match, not just a part of it.
					Matcher m = p.matcher(value);

					/** 1. Validate if the field has no pattern match */
					if (!m.matches()) {
						error = ERROR_CODE_PATTERN;
					}
				}
			} else if (requiredField) {
				/** 2. Required field has no value */
				error = ERROR_CODE_EMPTY;
			}

			// Any negative code means failure, and 0 means valid.
			result = (error < 0 ? false : true);
			// Also called on success, so an earlier message gets hidden.
			notifyError(error);
		}

		return result;
	}

	/**
	 * Notify the prepared notifier that an error has occured.
	 * 
	 * @param error
	 *            The code of error
	 */
	private void notifyError(int error) {
		if (mNotifier != -1) {
			CharSequence msg = null;

			switch (error) {
			case ERROR_CODE_EMPTY:
				msg = mEmptyErrorStr;
				break;

			case ERROR_CODE_PATTERN:
				msg = mPatternErrorStr;
				break;

			default:
				break;
			}

			// Looked up from the root view, so the watcher can sit anywhere in the same view
			// hierarchy.
			TextView target = (TextView) getRootView().findViewById(mNotifier);

			if ((target != null) && (msg != null)) {
				target.setText(msg);
				target.setVisibility(View.VISIBLE);
			} else if (target != null) {
				// INVISIBLE keeps the watcher's space, so the surrounding layout does not shift
				// when messages come and go.
				target.setVisibility(View.INVISIBLE);
			}
		}
	}
}
