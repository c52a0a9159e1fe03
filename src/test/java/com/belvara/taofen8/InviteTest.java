package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends (CommendActivity) picked from the phone book (ContactActivity) by SMS, reported with shareFriend. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	private PhoneBook phoneBook;

	@Before
	public void setUp() throws Exception {
		// Contacts are read from this provider, registered under the contacts authority.
		phoneBook = Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		// a phone that sends text messages, with the SMS service SmsManager.divideMessage asks for
		// its subscription (Robolectric has none)
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.telephony.messaging", true);
		Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
		smsService(Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[] { sms },
				(proxy, method, args) -> method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null));
		RebatesSupport.signIn();
	}

	@After
	public void tearDown() throws Exception {
		smsService(null);
	}

	private static void smsService(Object service) throws Exception {
		// TelephonyManager keeps the ISms handle in a static field, read only while the cache flag
		// is on. Both are set so the proxy is the one asked; tearDown puts null back so later
		// tests don't see it.
		Field cached = TelephonyManager.class.getDeclaredField("sServiceHandleCacheEnabled");
		Field sms = TelephonyManager.class.getDeclaredField("sISms");
		cached.setAccessible(true);
		sms.setAccessible(true);
		cached.setBoolean(null, true);
		sms.set(null, service);
	}

	private static CommendActivity open() {
		return Robolectric.buildActivity(CommendActivity.class, new Intent()).setup().get();
	}

	/** The contact picker returns these names and numbers. */
	private static void pick(CommendActivity commend, String name, String... numbers) {
		commend.findViewById(R.id.add).performClick();
		// Stands in for the picker: the result goes straight back with these sets and an empty ID
		// set.
		shadowOf(commend).receiveResult(shadowOf(commend).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("IDSet", new HashSet<String>()).putExtra("nameSet", new HashSet<String>(Arrays.asList(name)))
						.putExtra("numSet", new HashSet<String>(Arrays.asList(numbers))));
	}

	/** The SMS service answers the "sent" PendingIntent. */
	private static void smsSent(int resultCode) throws Exception {
		// Fires only the first part's "sent" intent with the given result; idle runs the reaction.
		shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getSentIntents().get(0).send(RuntimeEnvironment.getApplication(), resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void picksContactsAndInvitesThemBySms() throws Exception {
		phoneBook.add("1", "Ann", "13800000001");
		phoneBook.add("2", "张三", "13800000002", "13900000002");
		// A contact with an empty name, which the picker leaves out.
		phoneBook.add("3", "");
		CommendActivity commend = open();
		// The invite text has to end with the user id in base32.
		String link = "/iv/" + CommendActivity.toBase32(Integer.valueOf(MyApp.getUserId()));
		assertTrue(((TextView) commend.findViewById(R.id.message)).getText().toString().endsWith(link));

		commend.findViewById(R.id.add).performClick();
		IntentForResult started = shadowOf(commend).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, started.intent).setup().get();
		// groups A and Z (the nameless contact is left out); a second tap unchecks
		assertEquals(Arrays.asList("A", "Z"), Arrays.asList(contacts.sectionKeys));
		// Rows 1 and 3 are Ann and 张三 under headers A and Z. Ann is checked, unchecked, then
		// checked again.
		for (int row : new int[] { 1, 3, 1, 1 }) {
			contacts.listView.performItemClick(null, row, 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		contacts.findViewById(R.id.confirm).performClick();
		Intent picked = shadowOf(contacts).getResultIntent();
		assertEquals(new HashSet<String>(Arrays.asList("Ann", "张三")), picked.getSerializableExtra("nameSet"));
		// Every number of a chosen contact goes along, so 张三's two numbers both come back.
		assertEquals(new HashSet<String>(Arrays.asList("13800000001", "13800000002", "13900000002")), picked.getSerializableExtra("numSet"));

		shadowOf(commend).receiveResult(started.intent, Activity.RESULT_OK, picked);
		// The names come from a HashSet, so either order may show.
		assertTrue(Arrays.asList("Ann,张三", "张三,Ann").contains(commend.nameText.getText().toString()));
		commend.findViewById(R.id.send).performClick();
		// The popup stays up while the send waits for its answer.
		assertEquals(View.VISIBLE, commend.popup.getVisibility());
		// the invite goes as one message in parts, which the phone joins again
		List<String> parts = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts();
		assertTrue(parts.size() > 1 && String.join("", parts).endsWith(link));
		smsSent(Activity.RESULT_OK);
		waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("请求发送成功！", dialogMessage());
		assertEquals(View.GONE, commend.popup.getVisibility());
	}

	@Test
	public void contactsCheckedBeforeKeepTheirNames() {
		HashSet<String> ids = new HashSet<String>();
		// 40 contacts with the distinct numbers 13800001001 to 13800001040, all preselected by id.
		for (int i = 1; i <= 40; i++) {
			phoneBook.add(String.valueOf(i), "Friend" + i, "1380000" + (1000 + i));
			ids.add(String.valueOf(i));
		}
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, new Intent().putExtra("IDSet", ids)).setup().get();
		// Confirming without a tap returns every preselected contact's name and number.
		contacts.findViewById(R.id.confirm).performClick();

		Intent picked = shadowOf(contacts).getResultIntent();
		assertEquals(40, ((HashSet<?>) picked.getSerializableExtra("nameSet")).size());
		assertEquals(40, ((HashSet<?>) picked.getSerializableExtra("numSet")).size());
	}

	@Test
	public void sendingNeedsNumbersAtMostFiftyAndFailuresAreShown() throws Exception {
		CommendActivity commend = open();
		commend.findViewById(R.id.send).performClick();
		// No contact picked yet.
		assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());

		// A contact with no numbers.
		pick(commend, "Ann");
		commend.findViewById(R.id.send).performClick();
		assertEquals("联系人号码为空！", ShadowToast.getTextOfLatestToast());

		// 51 numbers, one over the limit of 50: 13800001000 to 13800001050.
		String[] numbers = new String[51];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = "1380000" + (1000 + i);
		}
		pick(commend, "Ann", numbers);
		commend.findViewById(R.id.send).performClick();
		assertEquals("亲，一次最多只能邀请50个好友哦！", dialogMessage());

		pick(commend, "Ann", "13800000001");
		commend.findViewById(R.id.send).performClick();
		// A failed send also closes the popup and says so.
		smsSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("请求发送失败！", dialogMessage());
		assertEquals(View.GONE, commend.popup.getVisibility());
	}

	@Test
	public void theInviteLinkCarriesTheUserIdInBase32() {
		assertEquals("AAAYNII0", CommendActivity.toBase32(100001));
		assertEquals("A5N42FI0", CommendActivity.toBase32(123456789));
		// A negative id is encoded too, not refused.
		assertEquals("777777Y0", CommendActivity.toBase32(-1));
	}
}
