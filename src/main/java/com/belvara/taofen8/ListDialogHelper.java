package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog listing the added entries; choosing one reports the id it was added with.
 */
final class ListDialogHelper implements DialogInterface.OnClickListener {

	ListDialogHelper(Activity activity) {
		this.activity = activity;
	}

	void addItem(int labelRes, int itemId) {
		labels.add(activity.getString(labelRes));
		itemIds.add(Integer.valueOf(itemId));
	}

	void setItemListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	Dialog createDialog() {
		return new AlertDialog.Builder(activity)
				.setItems(labels.toArray(new CharSequence[labels.size()]), this)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onItemSelected(itemIds.get(which).intValue());
		}
	}

	private final Activity activity;
	private final List<String> labels = new ArrayList<String>();
	private final List<Integer> itemIds = new ArrayList<Integer>();
	private ItemSelectListener listener;
}
