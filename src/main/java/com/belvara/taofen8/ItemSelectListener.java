package com.belvara.taofen8;

/**
 * Told which entry of a ListDialogHelper dialog was chosen, by the id given with the entry.
 */
public interface ItemSelectListener {
	void onItemSelected(int itemId);
}
