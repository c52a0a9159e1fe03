/*
 * Shows the user's saved orders: on creation it reads a serialized list from a private file named
 * after the stored user id, drops entries recorded more than fifteen days before now, and hands
 * the remaining list to an OrderListAdapter. When the file is missing the list gets no adapter, so
 * the layout's empty view shows instead. A failed read is only printed, which also leaves the list
 * without an adapter.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.belvara.taofen8.api.CachedValue;
import com.belvara.taofen8_mofashijia.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class OrderActivity extends Activity {
	
	ListView listView;
	private ArrayList orders = null;

	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order);
        
        Button button = (Button) findViewById(R.id.back);
        button.setOnClickListener(
    			new OrderCloseClickListener(OrderActivity.this));
        
        View emptyView = findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.list);
        listView.setDivider(null);
        listView.setEmptyView(emptyView);
        
        // The user id comes from the "taofen" preferences; with no id stored, the default "data"
        // makes the file name "data.obj".
        SharedPreferences settings = getSharedPreferences("taofen", Context.MODE_PRIVATE);
        String userId = settings.getString("userId", "data");
        
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place openFileOutput writes to.
        File file = getFileStreamPath(userId + ".obj");
        
        if (file.exists()) {
			FileInputStream fileStream = null;
			try {
				fileStream = new FileInputStream(file);
				ObjectInputStream inputStream = new ObjectInputStream(
						fileStream);
				orders = (ArrayList) inputStream.readObject();
				inputStream.close();
				
				// readObject returns null if null was written; the age filter is then skipped and
				// the adapter receives null.
				if (orders != null) {
				    Iterator iterator = orders.iterator();
				    long now = System.currentTimeMillis();
				    
				    // Drop entries older than 15 days
				    while (iterator.hasNext()) {
				        CachedValue cachedValue = (CachedValue) iterator.next();
				        
				        // 15 * 24 * 60 * 60 * 1000 is 1,296,000,000 ms, which still fits in an
				        // int, so the product does not overflow before it is compared with the
				        // long difference.
				        if (now - cachedValue.time > 15 * 24 * 60 * 60 * 1000) {
				            orders.remove(cachedValue);
				            
				            System.gc();
				            // Removing through the list rather than the iterator invalidates the
				            // iterator, so a fresh one restarts the scan from the first element;
				            // entries already kept are checked again and stay.
				            iterator = orders.iterator();
				        }
				    }
				}

				Drawable defaultItemImage = getResources().getDrawable(R.drawable.default_100);
				OrderListAdapter listAdapter = new OrderListAdapter(this, this, orders, defaultItemImage);
				listView.setAdapter(listAdapter);
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// closed after a failed read too
				try {
					if (fileStream != null) fileStream.close();
				} catch (IOException e) {
				}
			}
		} else {
			listView.setAdapter(null);
		}
    }
}
