package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An item's property table: one row of name and value for each entry of the "propertys" extra. */
@RunWith(RobolectricTestRunner.class)
public class PropertyActivityTest {

	@Test
	public void eachPropertyIsARowOfNameAndValue() {
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("材质", "纯棉");
		props.put("颜色", "白色");
		props.put("尺码", "M");
		PropertyActivity activity = Robolectric.buildActivity(PropertyActivity.class,
				new Intent().putExtra("propertys", props)).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(3, list.getAdapter().getCount());
		Map<String, String> shown = new TreeMap<String, String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			shown.put(((TextView) row.findViewById(R.id.item)).getText().toString(), ((TextView) row.findViewById(R.id.content)).getText().toString());
		}
		assertEquals(new TreeMap<String, String>(props), shown);

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
