// Replacement for the SimpleAlertDialog library's SimpleAlertDialog: a Dialog with a content view and a row of buttons, laid out in code.
package com.oblano;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class SimpleAlertDialog extends Dialog {

	/** Implemented by the hosting activity: the content view for a dialog asked with this request code. */
	public interface ViewProvider {
		View onCreateView(SimpleAlertDialog dialog, int requestCode);
	}

	/** Implemented by the hosting activity: positive and negative button taps (view is the content view). */
	public interface OnClickListener {
		void onDialogPositiveButtonClicked(SimpleAlertDialog dialog, int requestCode, View view);

		void onDialogNegativeButtonClicked(SimpleAlertDialog dialog, int requestCode, View view);
	}

	/** Implemented by the hosting activity for neutral button taps; no caller asks for a neutral button, so it is never called. */
	public interface OnNeutralButtonClickListener {
		void onDialogNeutralButtonClicked(SimpleAlertDialog dialog, int requestCode, View view);
	}

	private final LinearLayout root;
	private final LinearLayout buttons;
	private View contentView;

	public SimpleAlertDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(16);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);
		buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	void setView(View view) {
		if (contentView != null) {
			root.removeView(contentView);
		}
		contentView = view;
		if (view != null) {
			root.addView(view, root.indexOfChild(buttons), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	View getView() {
		return contentView;
	}

	/** Adds a button to the row (in call order); its tap runs onClick and then dismisses the dialog. */
	Button addButton(CharSequence text, final Runnable onClick) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClick != null) {
					onClick.run();
				}
				dismiss();
			}
		});
		buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	private int dp(int value) {
		return (int) (value * getContext().getResources().getDisplayMetrics().density);
	}
}
