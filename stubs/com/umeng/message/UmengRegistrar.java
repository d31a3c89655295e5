// Stand-in for the Umeng push SDK's UmengRegistrar: the device never registers with the push service, so there is no token.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
