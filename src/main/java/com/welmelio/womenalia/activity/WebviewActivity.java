package com.welmelio.womenalia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welmelio.womenalia.R;

/**
 * Shows a web page inside the app. Extras: "url" to load and "titleWeb" for the header.
 */
public class WebviewActivity extends AbstractActivity {

	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		Bundle extras = getIntent().getExtras();
		String url = extras == null ? null : extras.getString("url");
		((TextView) findViewById(R.id.title)).setText(extras == null ? null : extras.getString("titleWeb"));

		mWebView = (WebView) findViewById(R.id.webview);
		// Links open in this screen instead of the browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		if (url != null) mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pages visited here before leaving the screen.
		if (mWebView.canGoBack()) mWebView.goBack();
		else super.onBackPressed();
	}
}
