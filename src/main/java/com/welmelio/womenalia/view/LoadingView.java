/*
 * Shows one of three states in place of content: a progress indicator while loading, an error
 * panel with text, a button and an optional image, or nothing once finished. init inflates the
 * layout and caches its child views; the setters return this so calls can be chained, and
 * setStatus switches visibility. A click on the error button moves back to the loading state
 * before passing the click to the stored listener, so a retry shows progress at once.
 */
package com.welmelio.womenalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmelio.womenalia.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {

    /**
     * These are the status codes setStatus accepts; any other value leaves all visibility
     * unchanged.
     */
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_FINISH = 2;

    public LoadingView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }
    public LoadingView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }
    public LoadingView(Context context){
        super(context);
        init();
    }
    private void init(){
        // Inflating with a null root drops the layout_ attributes of the layout's root, so
        // explicit WRAP_CONTENT params are passed to addView instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading,null);
        android.view.ViewGroup.LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view,layoutParams);
        mErrorHolder = view.findViewById(R.id.error_holder);
        mErrText = (TextView) view.findViewById(R.id.text);
        mErrBtn = (Button) view.findViewById(R.id.button);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mLinProgress = (LinearLayout) view.findViewById(R.id.lin_progress);
        mErrBtn.setOnClickListener(this);
        mErrImg = (ImageView) view.findViewById(R.id.image_no_data);
    }
    private TextView mErrText;
    private Button mErrBtn;
    private ProgressBar mProgress;
    private View mErrorHolder;
    private ImageView mErrImg;
    private LinearLayout mLinProgress;

    private OnClickListener mClickListener;

    public LoadingView setOnErrorClickListener(OnClickListener listener){
        mClickListener = listener;
        return this;
    }

    public LoadingView setErrorText(CharSequence errorText){
        mErrText.setText(errorText);
        return this;
    }
    public LoadingView setErrorTextButton(CharSequence errorText){
        mErrBtn.setText(errorText);
        return this;
    }
    public LoadingView setGoneErrorButton(){
        mErrBtn.setVisibility(View.GONE);
        return this;
    }
    public LoadingView setVisibleImageError(){
        mErrImg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Replaces the error listener before switching. Passing null makes later error-button clicks
     * do nothing.
     */
    public LoadingView setStatus(int status,OnClickListener errorClick){
        mClickListener = errorClick;
        return setStatus(status);
    }
    public LoadingView setStatus(int status){
        switch (status){
            case STATUS_LOADING:
                setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden part's space in the layout.
                mErrorHolder.setVisibility(View.INVISIBLE);
                mLinProgress.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                break;
            case STATUS_ERROR:
                setVisibility(View.VISIBLE);
                mErrorHolder.setVisibility(View.VISIBLE);
                mLinProgress.setVisibility(View.INVISIBLE);
                mProgress.setVisibility(View.INVISIBLE);
                break;
            case STATUS_FINISH:
                // FINISH hides only this view. Child visibilities stay as they were until the next
                // LOADING or ERROR sets them again.
                setVisibility(View.GONE);
                break;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored and the view stays in the error state.
        if(mClickListener!=null){
            setStatus(STATUS_LOADING);
            mClickListener.onClick(v);
        }
    }
}
