/*
 * Checks that the manifest registers every concrete activity and service found among the compiled
 * app classes. It then starts each manifest activity as the signed-in user and checks that each
 * one shows a content view. Problems go into one list instead of failing at the first, so a single
 * run reports every missing registration and every screen that throws or stays empty. Start
 * intents come from a table keyed by each activity's simple name, and screens missing from it get
 * an empty intent. Routed entries are captured from the app's own navigation helper, so their
 * extras keep the shape that helper gives them.
 */
package com.sytezo.qiantuhao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.sytezo.qiantuhao.activity.WelcomeActivity;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every activity of the manifest inflates its layout, started with the extras its callers pass and
 * with the seed user signed in; the manifest lists every activity and service of the build.
 */
public class ScreensInflateTest extends AppTest {

	@Test
	public void everyManifestActivityInflatesAndEveryScreenIsRegistered() throws Exception {
		// GET_ACTIVITIES and GET_SERVICES make the package manager fill info.activities and
		// info.services; without these flags both arrays stay null and the loops below would
		// throw.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
				PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		List<String> failures = new ArrayList<>();

		// the manifest against the compiled activities and services
		Set<String> registered = new TreeSet<>();
		for (ActivityInfo a : info.activities) {
			registered.add(a.name);
		}
		for (ServiceInfo s : info.services) {
			registered.add(s.name);
		}
		Set<String> screens = screenClasses();
		// This guards the scan itself: a wrongly resolved root would give an empty set, and the
		// loop below would then pass without checking anything.
		assertTrue("class scan found no screens", screens.contains(WelcomeActivity.class.getName()));
		// Only classes the scan finds but the manifest lacks are reported here; a manifest entry
		// with no compiled class fails later, when Class.forName runs in the start loop.
		for (String name : screens) {
			if (!registered.contains(name)) {
				failures.add(name + ": not in the manifest");
			}
		}

		signIn("13800138000", "qtw123456");
		Map<String, Intent> extras = callerIntents();
		for (ActivityInfo a : info.activities) {
			// This strips the package, so com.sytezo.qiantuhao.activity.BidActivity looks up the
			// key BidActivity.
			String name = a.name.substring(a.name.lastIndexOf('.') + 1);
			try {
				Intent intent = extras.containsKey(name) ? extras.get(name) : new Intent();
				// A manifest name that is not an Activity fails asSubclass with
				// ClassCastException, which is caught below like any start-up crash.
				Activity screen = start(Class.forName(a.name).asSubclass(Activity.class), intent);
				settle(300);
				ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
				// An activity that never set a content view leaves android.R.id.content with no
				// children.
				if (content == null || content.getChildCount() == 0) {
					failures.add(name + ": no content view");
				}
			} catch (Throwable t) {
				// This walks to the innermost cause, because wrapper exceptions around an onCreate
				// crash hide the app's own exception.
				Throwable cause = t;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				StackTraceElement at = null;
				// The first frame inside the app's package points at the failing app line; a trace
				// with no such frame leaves at null, and the report then omits the location.
				for (StackTraceElement e : cause.getStackTrace()) {
					if (e.getClassName().startsWith("com.sytezo")) {
						at = e;
						break;
					}
				}
				failures.add(name + ": " + cause + (at == null ? "" : " at " + at));
			}
		}
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}

	/** The intents the screens' callers build (keys and value types as they put them). */
	private static Map<String, Intent> callerIntents() {
		// Keys are simple class names, matched in the start loop; every value is a string because
		// bundle only calls putString.
		Map<String, Intent> m = new HashMap<>();
		m.put("AdvanceRansomActivity", extras("bid", "201", "tender_id", "1"));
		m.put("ApplyMarkListAct", extras("hbid", "1", "type", "1"));
		m.put("BidActivity", routed(bundle("bid", "201", "days", "0", "isxs", "0", "classify", "103")));
		m.put("ConsumerFinanceActivity", extras("xfbid", "205"));
		m.put("CouponChooseActivity", extras("ty", "5", "statue", "0", "bid", "201"));
		m.put("FundsRecordActivity", extras("wait", "0.00", "icome", "0.00"));
		m.put("LoanDetailActivity", extras("lid", "201", "days", "0", "status", "1", "classify", "103"));
		m.put("ModifyLoginPassActivity", extras("mobile", "13800138000"));
		m.put("MoreItemAct", extras("type", "2"));
		m.put("MyCouponListViewActivity", extras("ty", "5", "statue", "0"));
		m.put("MyInvestmentDetailActivity", extras("bid", "201", "tender_id", "1", "classify", "103", "fenqi", "0"));
		m.put("OldAdvanceRansomActivity", extras("bid", "201", "tender_id", "1"));
		m.put("PaymentActivity", extras("bankname", "中国农业银行", "card_no", "6228480402564890018", "money", "100",
				"uname", "张三", "card_id", "1", "channel", "1", "mname", "张三", "mpersonid", "11010519491231002X"));
		m.put("PeopleNumActivity", extras("bid", "201", "classify", "103"));
		m.put("RansomSucceedActivity", extras("bidname", "众金宝201期", "money", "100.00", "yjtime", "2017-06-01", "shtime", "2017-06-02"));
		m.put("ReceivedPaymentsActivity", extras("bid", "201", "type", "0", "tender_id", "1"));
		m.put("RechargeNewActivity", routed(bundle("fill", "100.00")));
		m.put("RedListViewAct", extras("ty", "0", "statue", "0"));
		m.put("RedRateListViewAct", extras("ty", "0", "statue", "0", "bid", "201"));
		m.put("RewardActivity", extras("ty", "0"));
		m.put("SilverDetailActivity", extras("bid", "101", "tender_id", "30"));
		m.put("SpecificInvestmentActivity", extras("bid", "201", "tender_id", "1"));
		m.put("TransactionRecordAct", extras("ptype", "1", "tag", "10"));
		m.put("TransactionRecordListViewAct", extras("accountType", "1", "tag", "13"));
		m.put("TransactionRecordDrawcashListViewAct", extras("accountType", "2", "tag", "13"));
		m.put("TransferActivity", extras("bid", "201", "tender_id", "1"));
		m.put("UMengWebviewActivity", extras("title", "六月活动", "url", System.getProperty("qiantuhao.server") + "h5/lightbox.html"));
		m.put("UndertakeBidActivity", routed(bundle("ispassword", "0", "uname_add", "张三", "last_repay_date", "2017-07-01",
				"lid", "201", "name", "众金宝201期", "trans_price", "1000.00", "tid", "1", "recovercount", "3",
				"borrow_apr", "9.0", "recover_account", "1050.00", "recover_capital", "1000.00", "days", "0",
				"borrow_period", "3", "lixi", "50.00")));
		m.put("WebViewActivity", routed(bundle("title", "注册协议", "url", System.getProperty("qiantuhao.server") + "h5/service.html")));
		m.put("ZhuanKeTiActivity", extras("unketi", "1000.00", "zkt_rate", "8.0"));
		return m;
	}

	/**
	 * Puts the pairs as top-level extras, the shape that getStringExtra reads.
	 */
	private static Intent extras(String... kv) {
		Intent intent = new Intent();
		intent.putExtras(bundle(kv));
		return intent;
	}

	/**
	 * Takes alternating keys and values: kv[0] is a key, kv[1] its value, and so on; an odd count
	 * throws ArrayIndexOutOfBoundsException at the last key.
	 */
	private static Bundle bundle(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return b;
	}

	/** The intent AndroidUtils.gotoActivity builds from a caller's bundle. */
	private static Intent routed(Bundle bundle) {
		// getNextStartedActivity takes the started intent off the shadow application's queue, so
		// the capture leaves no pending start behind for later checks.
		AndroidUtils.gotoActivity(RuntimeEnvironment.getApplication(), Activity.class, false, bundle);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The compiled activities and services, less abstract ones and the bases other screens extend. */
	private static Set<String> screenClasses() throws Exception {
		ClassLoader loader = ScreensInflateTest.class.getClassLoader();
		// Five parent steps climb from the class file past activity, qiantuhao, sytezo and com to
		// the classes root, so the walk covers every compiled package.
		File root = new File(loader.getResource("com/sytezo/qiantuhao/activity/WelcomeActivity.class").toURI())
				.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
		List<Class<?>> found = new ArrayList<>();
		collect(root, root, loader, found);
		Set<String> names = new TreeSet<>();
		for (Class<?> c : found) {
			names.add(c.getName());
		}
		// Removing each found class's superclass drops the bases that other screens extend; a
		// superclass outside the set, such as Activity itself, is absent, and removing it changes
		// nothing.
		for (Class<?> c : found) {
			names.remove(c.getSuperclass().getName());
		}
		return names;
	}

	private static void collect(File root, File dir, ClassLoader loader, List<Class<?>> found) throws Exception {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				collect(root, f, loader, found);
			} else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
				String path = root.toURI().relativize(f.toURI()).getPath();
				// The relative path minus its six-character .class suffix, with slashes turned
				// into dots, gives the binary class name; false loads the class without running
				// its static initializers.
				Class<?> c = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, loader);
				if ((Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c))
						&& !Modifier.isAbstract(c.getModifiers())) {
					found.add(c);
				}
			}
		}
	}
}
