/* Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview): a small working search
 * view. Hidden until its menu item is clicked (or showSearch is called); it then shows a text field
 * and, below it, the suggestions that contain the typed text. Typing reports onQueryTextChange; the
 * keyboard's search action, Enter or a click on a suggestion submits the non-blank text to
 * onQueryTextSubmit, and when that returns false the search is closed and cleared. */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {
	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface SearchViewListener {
		void onSearchViewShown();

		void onSearchViewClosed();
	}

	private final EditText mSearchText;
	private final LinearLayout mSuggestionViews;
	private String[] mSuggestions = new String[0];
	private OnQueryTextListener mQueryListener;
	private SearchViewListener mSearchViewListener;
	private boolean mOpen;

	public MaterialSearchView(Context context) {
		this(context, null);
	}

	public MaterialSearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Styling attributes are not read here: the colours are fixed, and there are no back,
		// clear or voice buttons as in the library's view.
		setBackgroundColor(Color.WHITE);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		mSearchText = new EditText(context);
		mSearchText.setSingleLine(true);
		mSearchText.setInputType(InputType.TYPE_CLASS_TEXT);
		mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchText.setTextColor(Color.BLACK);
		mSuggestionViews = new LinearLayout(context);
		mSuggestionViews.setOrientation(LinearLayout.VERTICAL);
		column.addView(mSearchText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		column.addView(mSuggestionViews, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mQueryListener != null) {
					mQueryListener.onQueryTextChange(s.toString());
				}
				showSuggestions();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					submit(mSearchText.getText());
					return true;
				}
				return false;
			}
		});
		setVisibility(GONE);
	}

	public void setMenuItem(MenuItem item) {
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				showSearch();
				return true;
			}
		});
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		mQueryListener = listener;
	}

	public void setOnSearchViewListener(SearchViewListener listener) {
		mSearchViewListener = listener;
	}

	/** Null entries are skipped. */
	public void setSuggestions(String[] suggestions) {
		mSuggestions = suggestions != null ? suggestions : new String[0];
		showSuggestions();
	}

	public void showSearch() {
		if (mOpen) {
			return;
		}
		mOpen = true;
		setVisibility(VISIBLE);
		mSearchText.requestFocus();
		showSuggestions();
		if (mSearchViewListener != null) {
			mSearchViewListener.onSearchViewShown();
		}
	}

	public void closeSearch() {
		if (!mOpen) {
			return;
		}
		mOpen = false;
		mSearchText.setText(null);
		mSearchText.clearFocus();
		setVisibility(GONE);
		if (mSearchViewListener != null) {
			mSearchViewListener.onSearchViewClosed();
		}
	}

	private void submit(CharSequence query) {
		if (TextUtils.getTrimmedLength(query) == 0) {
			return;
		}
		if (mQueryListener == null || !mQueryListener.onQueryTextSubmit(query.toString())) {
			closeSearch();
		}
	}

	private void showSuggestions() {
		mSuggestionViews.removeAllViews();
		if (!mOpen) {
			return;
		}
		String typed = mSearchText.getText().toString().trim().toLowerCase();
		for (final String suggestion : mSuggestions) {
			if (suggestion == null || !suggestion.toLowerCase().contains(typed)) {
				continue;
			}
			TextView view = new TextView(getContext());
			view.setText(suggestion);
			view.setTextColor(Color.BLACK);
			view.setPadding(24, 24, 24, 24);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mSearchText.setText(suggestion);
					submit(suggestion);
				}
			});
			mSuggestionViews.addView(view);
		}
	}
}
