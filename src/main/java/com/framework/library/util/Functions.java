package com.framework.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Small static helpers for intents and the keyboard.
 */
public class Functions {

	private Functions() {
	}

	/**
	 * Opens this app's page in the store app, or in the browser when there is no store app.
	 */
	public static void intentPlayStore(Context ctx) {
		String pkg = ctx.getPackageName();
		try {
			start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
		}
	}

	/**
	 * Shares text through a chooser. packageName, when not null, sends it to that app only.
	 */
	public static void intentShare(Context ctx, String packageName, String mimeType, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (packageName != null) {
			intent.setPackage(packageName);
			start(ctx, intent);
		} else {
			start(ctx, Intent.createChooser(intent, null));
		}
	}

	/**
	 * Sends a mail (or any ACTION_SEND of mimeType) to the given addresses. When no app can take
	 * it, noAppMessage is shown in a toast.
	 */
	public static void intentShare(Activity activity, String mimeType, String[] to, String[] cc, String subject,
			String body, String chooserTitle, String noAppMessage) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		if (cc != null) intent.putExtra(Intent.EXTRA_CC, cc);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			Toast.makeText(activity, noAppMessage, Toast.LENGTH_LONG).show();
		} else {
			activity.startActivity(Intent.createChooser(intent, TextUtils.isEmpty(chooserTitle) ? null : chooserTitle));
		}
	}

	/**
	 * Hides the soft keyboard shown for view.
	 */
	public static void hideKeyBoard(Context ctx, View view) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static void start(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
