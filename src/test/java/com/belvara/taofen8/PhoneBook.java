package com.belvara.taofen8;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the phone's contacts provider (authority com.android.contacts) as ContactActivity
 * reads it: contacts with _id and display_name, and phone rows (data1) chosen by "contact_id = N".
 */
public class PhoneBook extends ContentProvider {

	private final List<String[]> contacts = new ArrayList<String[]>();

	/** Adds a contact with its numbers. */
	void add(String id, String name, String... numbers) {
		// The row layout is id, then name, then the numbers from index 2 on. A contact with no
		// numbers is a two-cell row and adds no phone rows.
		String[] row = new String[numbers.length + 2];
		row[0] = id;
		row[1] = name;
		System.arraycopy(numbers, 0, row, 2, numbers.length);
		contacts.add(row);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Any path under /contacts gets the contact list. Every other path is answered as phone
		// rows for one contact.
		if (uri.getPath().startsWith("/contacts")) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name" });
			for (String[] c : contacts) {
				cursor.addRow(new Object[] { c[0], c[1] });
			}
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { "contact_id", "data1" });
		// The id is whatever follows the first '=', trimmed, so "contact_id = 7" gives "7". Phone
		// queries must pass a non-null selection.
		String id = selection.substring(selection.indexOf('=') + 1).trim();
		for (String[] c : contacts) {
			// Only rows whose id matches add numbers. If two contacts share an id, the numbers of
			// both are listed.
			for (int i = 2; i < c.length && c[0].equals(id); i++) {
				cursor.addRow(new Object[] { c[0], c[i] });
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
