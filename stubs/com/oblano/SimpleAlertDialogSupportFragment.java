// Replacement for the SimpleAlertDialog library's SimpleAlertDialogSupportFragment: a support DialogFragment showing a SimpleAlertDialog whose view and button taps go to the hosting activity.
package com.oblano;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

public class SimpleAlertDialogSupportFragment extends DialogFragment {

	private static final String ARG_THEME = "theme";
	private static final String ARG_USE_VIEW = "useView";
	private static final String ARG_REQUEST_CODE = "requestCode";
	private static final String ARG_POSITIVE = "positive";
	private static final String ARG_NEGATIVE = "negative";

	public static class Builder {
		private final Bundle args = new Bundle();

		public Builder setTheme(int theme) {
			args.putInt(ARG_THEME, theme);
			return this;
		}

		/** With true, the hosting activity (a ViewProvider) supplies the content view. */
		public Builder setUseView(boolean useView) {
			args.putBoolean(ARG_USE_VIEW, useView);
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			args.putInt(ARG_REQUEST_CODE, requestCode);
			return this;
		}

		public Builder setPositiveButton(String text) {
			args.putString(ARG_POSITIVE, text);
			return this;
		}

		public Builder setNegativeButton(String text) {
			args.putString(ARG_NEGATIVE, text);
			return this;
		}

		public SimpleAlertDialogSupportFragment create() {
			SimpleAlertDialogSupportFragment fragment = new SimpleAlertDialogSupportFragment();
			fragment.setArguments(new Bundle(args));
			return fragment;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		final int requestCode = args.getInt(ARG_REQUEST_CODE);
		final FragmentActivity activity = getActivity();
		// The dialog never gets a title or message, unlike the library's dialog, whose builder can
		// also set them. It shows only the theme, the activity's content view and the negative and
		// positive buttons named in the arguments.
		final SimpleAlertDialog dialog = new SimpleAlertDialog(activity, args.getInt(ARG_THEME));

		if (args.getBoolean(ARG_USE_VIEW) && activity instanceof SimpleAlertDialog.ViewProvider) {
			dialog.setView(((SimpleAlertDialog.ViewProvider) activity).onCreateView(dialog, requestCode));
		}

		if (args.getString(ARG_NEGATIVE) != null) {
			dialog.addButton(args.getString(ARG_NEGATIVE), new Runnable() {
				@Override
				public void run() {
					if (activity instanceof SimpleAlertDialog.OnClickListener) {
						((SimpleAlertDialog.OnClickListener) activity).onDialogNegativeButtonClicked(dialog,
								requestCode, dialog.getView());
					}
				}
			});
		}
		if (args.getString(ARG_POSITIVE) != null) {
			dialog.addButton(args.getString(ARG_POSITIVE), new Runnable() {
				@Override
				public void run() {
					if (activity instanceof SimpleAlertDialog.OnClickListener) {
						((SimpleAlertDialog.OnClickListener) activity).onDialogPositiveButtonClicked(dialog,
								requestCode, dialog.getView());
					}
				}
			});
		}
		return dialog;
	}
}
