package com.belvara.taofen8;

/**
 * Receives the id of the entry chosen in an option dialog.
 */
interface ItemSelectListener {
	void onItemSelected(int itemId);
}
