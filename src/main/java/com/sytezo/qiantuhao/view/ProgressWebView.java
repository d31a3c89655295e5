package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar along its top edge. The bar follows the page's load progress
 * and hides itself at 100%. A WebChromeClient set by the caller still receives the progress, title
 * and JS alert, confirm and prompt callbacks: this view wraps it and only watches the progress on the way.
 */
public class ProgressWebView extends WebView {
	private final ProgressBar progressBar;
	private final ProgressClient progressClient = new ProgressClient();

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		Drawable bar = new ClipDrawable(new ColorDrawable(Color.parseColor("#F64C3E")), Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		LayerDrawable layers = new LayerDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT), bar });
		layers.setId(1, android.R.id.progress);
		progressBar.setProgressDrawable(layers);
		int height = (int) ViewAttrs.dp(context, 2);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height, 0, 0));
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		super.setWebChromeClient(progressClient);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		progressClient.outer = client;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Keeps the bar at the visible top while the page scrolls.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/** Shows the load progress, then hands these five callbacks on to the caller's client, if any. */
	private class ProgressClient extends WebChromeClient {
		WebChromeClient outer;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress >= 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			if (outer != null) {
				outer.onProgressChanged(view, newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (outer != null) {
				outer.onReceivedTitle(view, title);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return outer != null ? outer.onJsAlert(view, url, message, result)
					: super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return outer != null ? outer.onJsConfirm(view, url, message, result)
					: super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
			return outer != null ? outer.onJsPrompt(view, url, message, defaultValue, result)
					: super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}
}
