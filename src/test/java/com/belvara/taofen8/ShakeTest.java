package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvara.taofen8.api.ShakeItem;
import com.belvara.taofen8_mofashijia.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Shaking for a prize (ShakeActivity, ShakeHandler); Robolectric's sensor manager plays the accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	/** The players ShakeActivity makes: the shake sound, then the match sound. */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		// Every sound reports a 150 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		// Players are recorded in the order they are made: index 0 is the shake sound and index 1
		// is the match sound.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Without a registered accelerometer, getDefaultSensor returns null and the activity gets
		// no events.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private static ShakeActivity open() {
		LotteryActivity hub = Robolectric.buildActivity(LotteryActivity.class, new Intent()).setup().get();
		hub.findViewById(R.id.shake).performClick();
		// This is started with the intent the lottery screen sends when its shake entry is tapped.
		return Robolectric.buildActivity(ShakeActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	private static void move(ShakeActivity activity, float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z }).setTimestamp(1).build());
	}

	@Test
	public void aShakeDrawsAPrizeWithSounds() throws Exception {
		// A signed-in user, so the server grants the draw.
		RebatesSupport.signIn();
		ShakeActivity activity = open();
		// The magnitude is sqrt(15² + 15² + 9.8²), about 23.4, enough to start a shake. canShake
		// drops at once, so further events are ignored.
		move(activity, 15f, 15f, 9.8f);
		assertFalse(activity.canShake);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// the two halves part and close; then the prize is asked for
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		// canShake returns once the draw's answer has been handled.
		waitUntil(() -> activity.canShake);
		assertEquals(View.VISIBLE, activity.resultContainer.getVisibility());
		assertEquals(View.GONE, activity.progressContainer.getVisibility());
		assertTrue(activity.titleView.getText().toString().matches("未中奖|三等奖|一等奖"));
		assertEquals("每次摇奖从奖池中抽取一项", activity.subtitleView.getText().toString());
	}

	@Test
	public void aWonItemOpensAndIsShared() {
		ShakeActivity activity = open();
		// A won item ("YES") is posted straight to the activity's handler.
		activity.handler.obtainMessage(401, new ShakeItem("晒一晒", "一等奖", "YES", "规则", "http://m.example/share.htm", "用淘粉吧购物拿返利",
				"分享规则", "毛衣", "http://img.example/goods/10011.png", "79.00", "1.98", "10011", "99.00")).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("毛衣\n¥79.00  返 1.98", activity.priceView.getText().toString());
		assertEquals("晒一晒", ((TextView) activity.findViewById(R.id.share_hit)).getText().toString());

		activity.priceView.performClick();
		// The old price is passed on to the detail screen.
		assertEquals("99.00", shadowOf(activity).getNextStartedActivity().getStringExtra("oldPrice"));

		// the share screen shows the item, which a tap opens
		activity.shareButton.performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("毛衣\n¥79.00  返 1.98", ((TextView) share.findViewById(R.id.title)).getText().toString());
		share.photoView.performClick();
		Intent item = shadowOf(share).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10011", item.getStringExtra("itemId"));

		// no prize: no item and nothing to share
		activity.handler.obtainMessage(401, new ShakeItem("分享", "未中奖", "NO", "规则", "", "", "", "", "", "", "", "", "")).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.photoView.getVisibility());
		assertEquals(View.GONE, activity.priceView.getVisibility());
		assertEquals(View.GONE, activity.shareButton.getVisibility());
	}

	@Test
	public void onlyMoreThanTwiceGravityShakesAndARefusedDrawAllowsAnother() throws Exception {
		// nobody signed in: the server refuses the draw
		AccountTestSupport.signOut();
		ShakeActivity activity = open();
		// 9.8 on z alone is a phone lying still.
		move(activity, 0f, 0f, 9.8f);
		// A magnitude of exactly 20 does not shake. No animation starts and canShake stays true.
		move(activity, 20f, 0f, 0f);
		assertTrue(activity.canShake);
		assertNull(activity.upImage.getAnimation());

		// 20.1 is just enough.
		move(activity, 20.1f, 0f, 0f);
		assertFalse(activity.canShake);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitUntil(() -> activity.canShake);
		// A refused draw shows the toast, hides both containers and allows another shake.
		assertEquals("服务异常！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.progressContainer.getVisibility());
		assertEquals(View.GONE, activity.resultContainer.getVisibility());
	}
}
