/*
 * Lists the name/value pairs passed in the "propertys" extra as a HashMap, copying its entries
 * into a list that PropertyListAdapter shows; the back button is handled by
 * PropertyCloseClickListener.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.property);
		
		Button button = (Button) findViewById(R.id.back);
        button.setOnClickListener(
    			new PropertyCloseClickListener(PropertyActivity.this));
        
        ListView listView = (ListView) findViewById(R.id.list);

        Intent intent = getIntent();
        HashMap<String,String> hashMap = (HashMap)intent.getSerializableExtra("propertys");
        
        // Entries are copied in the HashMap's iteration order, which the map does not define, so
        // rows can appear in any order.
        List<Map.Entry<String, String>> properties = new ArrayList<Map.Entry<String, String>>();
        
        for (Map.Entry<String,String> entry : hashMap.entrySet()) {
        	properties.add(entry);
        }
        
        PropertyListAdapter listAdapter = new PropertyListAdapter(
        		this, this, properties);
        listView.setAdapter(listAdapter);
	}
}
