/*
 * Shows the device contacts in an expandable list grouped under one upper-case letter each, with
 * an A–Z sidebar and a centred toast. onCreate must read the preselected ids from the "IDSet"
 * extra before loadContacts runs, because loading checks each contact against selectedIds and
 * fills selectedNames. sections maps each letter string to its list of ContactItem. sectionKeys
 * holds those letters in sorted order, and onChildClick turns a group position into a key through
 * it. loadPhoneNumbers turns the selected ids into phone numbers in phoneNumbers.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ContactActivity extends Activity implements OnChildClickListener {

    private static final String[] projection = {
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME
    };

    private ContactAdapter adapter;      
    ExpandableListView listView;
    TextView positionText;
    Toast toast;        
    
    /**
     * Because this is a set, a number shared by several selected contacts is kept only once.
     */
    HashSet phoneNumbers = new HashSet();
    HashSet selectedIds;
    HashSet selectedNames = new HashSet();    

    HashMap sections = new HashMap();
    String[] sectionKeys;
    boolean pending;
	
	/**
	 * Returns the upper-case initial used to group a name. An ASCII letter is used as is. Other
	 * ASCII characters give 'Z'. Otherwise the first two GBK bytes, read as a 16-bit value, are
	 * matched against ascending thresholds. Any exception, such as an empty name, also gives 'Z'.
	 */
	private static char pinyinInitial(String name) {
		char initial = 'Z';
		byte[] bytes;
		
		try {
			bytes = name.getBytes("GBK");
			// The first GBK byte goes into the high 8 bits, so bytes B0 A1 give chart 0xB0A1 =
			// 45217.
			int char0 = bytes[0] & 0xFF;
			char0 = char0 << 8 & 0xFFFF;
			
			// A one-byte name, a single ASCII character, has no second byte.
			int chart = (bytes.length > 1 ? bytes[1] & 0xFF : 0) | char0;
			
			// bytes[0] is signed, so a lead byte of 0x80 or above is negative and goes to the
			// threshold table, while a positive byte is plain ASCII.
			if (bytes[0] > 0) {		
				if (bytes[0] >= 'a' && bytes[0] <= 'z') {
					initial = (char)(bytes[0] - 'a' + 'A');
				} else if (bytes[0] >= 'A' && bytes[0] <= 'Z') {
					initial = (char)bytes[0];
				} else {
					initial = 'Z';
				}					
			} else {					
				// The first threshold the value is below decides the letter, so 45217 gives 'A'
				// and 45300 gives 'B'. No branch yields I, U or V, and values from 54481 up fall
				// back to 'Z'.
				if (chart < 45253) {
					initial = 'A';
				} else if (chart < 45761) {
					initial = 'B';
				} else if (chart < 46318) {
					initial = 'C';
				} else if (chart < 46826) {
					initial = 'D';
				} else if (chart < 47010) {
					initial = 'E';
				} else if (chart < 47297) {
					initial = 'F';
				} else if (chart < 47614) {
					initial = 'G';
				} else if (chart < 48119) {
					initial = 'H';
				} else if (chart < 49062) {
					initial = 'J';
				} else if (chart < 49324) {
					initial = 'K';
				} else if (chart < 49896) {
					initial = 'L';
				} else if (chart < 50371) {
					initial = 'M';
				} else if (chart < 50614) {
					initial = 'N';
				} else if (chart < 50622) {
					initial = 'O';
				} else if (chart < 50906) {
					initial = 'P';
				} else if (chart < 51387) {
					initial = 'Q';
				} else if (chart < 51446) {
					initial = 'R';
				} else if (chart < 52218) {
					initial = 'S';
				} else if (chart < 52698) {
					initial = 'T';
				} else if (chart < 52980) {
					initial = 'W';
				} else if (chart < 53689) {
					initial = 'X';
				} else if (chart < 54481) {
					initial = 'Y';
				} else {
					initial = 'Z';
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return initial;
	}
    
    /**
     * Queries the id and display name of every contact, skips empty names, and appends a
     * ContactItem to the list under its initial, creating that list the first time the initial is
     * seen. Any exception, including selectedIds being null because the intent lacked IDSet, ends
     * the activity through finish().
     */
    private void loadContacts() {
    	try {
    		ContentResolver cr = getContentResolver();
	        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
	        
	        if (cursor.moveToFirst()) {
	        	do {
	        		String id = cursor.getString(0);
	        		String name = cursor.getString(1);
	        		
	        		if (!TextUtils.isEmpty(name)) {
	        			char initial = pinyinInitial(name);
	        			// Contacts checked on an earlier visit keep their names, drawn or not.
	        			if (selectedIds.contains(id)) {
	        				selectedNames.add(name);
	        			}
	        		
	        			List list = (List)sections.get("" + initial);
	        			if (list == null) {
	        				list = new ArrayList();
	        				list.add(new ContactItem(this, id, name));
	        				sections.put("" + initial, list);
	        			} else {
	        				list.add(new ContactItem(this, id, name));
	        			}
	        		}
	        	} while (cursor.moveToNext());
	        }
	        
	        cursor.close();
	        
	        // The keys are copied out of the HashMap, whose order is unspecified, and sorted with
	        // ContactNameComparator, so group positions follow sectionKeys.
	        Set keys = sections.keySet();
	        sectionKeys = new String[keys.size()];
	        Iterator it = keys.iterator();
	        int index = 0;
	        while (it.hasNext()) {
	        	String key = (String)it.next();
	        	sectionKeys[index] = key;
	        	index++;
	        }
	        
	        Arrays.sort(sectionKeys, new ContactNameComparator(this));
	        
	        adapter = new ContactAdapter(this, this);
	        listView.setAdapter(adapter);
	        
	        // Every group is opened at once, so all contacts are visible without tapping a header.
	        for (int i = 0; i < sectionKeys.length; i++) {
	        	listView.expandGroup(i);
	        }
    	} catch (Exception e) {
    		finish();
    	}
    }

    /**
     * 收集所选联系人的电话号码
     */
    @SuppressWarnings("unchecked")
    static void loadPhoneNumbers(ContactActivity activity) {
    	// Runs one query per selected id against the phone data table and reads column data1 of
    	// each row; empty numbers are skipped. The id is concatenated directly into the selection
    	// string.
    	for (String id : (HashSet<String>)activity.selectedIds) {
    		Cursor cursor = activity.getContentResolver().query(
    				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + id, null, null);
    		
    		if (cursor.moveToFirst()) {
    			do {
    				String number = cursor.getString(cursor.getColumnIndex("data1"));
    				if (!TextUtils.isEmpty(number)) {
    					activity.phoneNumbers.add(number);
    				}
    			} while (cursor.moveToNext());
    		}
    		
    		cursor.close();
    	}
    }

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Resolves the clicked child through sectionKeys and sections and then toggles that
		// entry's value in selectedIds. notifyDataSetChanged asks the list to redraw, and
		// returning true marks the click as handled.
		String contactId = ((ContactItem)((List)sections.get(sectionKeys[groupPosition])).get(childPosition)).name;
		
		if (selectedIds.contains(contactId)) {
			selectedIds.remove(contactId);
		} else {
			selectedIds.add(contactId);
		}
		
		adapter.notifyDataSetChanged();
		
		return true;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact);

        selectedIds = (HashSet)getIntent().getSerializableExtra("IDSet");
        
        Button backButton = (Button)findViewById(R.id.back);
        backButton.setOnClickListener(new ContactBackListener(this));
        
        Button doneButton = (Button)findViewById(R.id.confirm);
        doneButton.setOnClickListener(new ContactDoneClickListener(this));
        
        // 联系人列表
        listView = (ExpandableListView)findViewById(R.id.contacts_list);
        listView.setOnGroupClickListener(new ContactGroupClickListener(this));
        listView.setOnChildClickListener(this);
        listView.setSelector(android.R.color.transparent);
        
        LinearLayout sidebar = (LinearLayout)findViewById(R.id.sidebar);
        // A weight of 1.0 on each letter spreads the 26 letters evenly down the sidebar, and each
        // view is tagged with its letter as a string.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        for (char i = 'A'; i <= 'Z'; i++) {
        	TextView text = new TextView(this);
        	text.setText(i + "");
        	text.setTextColor(Color.BLACK);
        	text.setTextSize(14);
        	text.setTag(i + "");
        	text.setPadding(40, 0, 5, 0);
        	sidebar.addView(text, params);
        }
        
        sidebar.setOnTouchListener(new ContactIndexTouchListener(this));
        
        // One toast is reused for every display; it uses positionText as its view, is centred and
        // is short-lived.
        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        positionText = (TextView)LayoutInflater.from(this).inflate(R.layout.list_position, null);
        toast.setView(positionText);
        
        loadContacts();
    }
}
