/*
 * Turns the category-list reply text into CategoryInfo objects, each holding its CategoryKeyword
 * entries, and posts the outcome to the Handler given at construction. onResult first defers to
 * the base class and stops there if that returns true. Otherwise it reads resultStatus and builds
 * the list only for success codes, sending 701 with the list, 5 for a failure status, or 4 when
 * the text cannot be parsed.
 */
package com.belvara.taofen8.api;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListHandler extends BaseResponseHandler {

	public CategoryListHandler(Handler handler) {
		super(handler);
	}

	@Override
	public final boolean onResult(int result, Object extra) {
		if (super.onResult(result, extra)) {
			return true;
		} try {
			JSONObject json = new JSONObject((String)extra);
			int status = json.getInt("resultStatus");
			// Codes 100 through 299 count as success. For example, 200 builds the list, while 300
			// or 404 sends message 5 instead.
			if (status >= 100 && status < 300) {
				List categories = new ArrayList();
				// A reply without categoryList still sends 701, with an empty list.
				if (json.has("categoryList")) {
					JSONArray list = json.getJSONArray("categoryList");
					int count = list.length();
					for (int i = 0; i < count; i++) {
						List clist = new ArrayList();
						JSONObject category = list.getJSONObject(i);
						if (category.has("content")) {
							JSONArray cgs = category.getJSONArray("content");
							int cgc = cgs.length();
							for (int c = 0; c < cgc; c++) {
								JSONObject cg = cgs.getJSONObject(c);
								// Absent keys fall back to 0, "" or color "000000", so a sparse
								// entry never throws. A category without content gets an empty
								// keyword list.
								clist.add(new CategoryKeyword(
										cg.has("id") ? cg.getInt("id") : 0,
										cg.has("title") ? cg.getString("title") : "",
										cg.has("categoryid") ? cg.getInt("categoryid") : 0,
										cg.has("color") ? cg.getString("color") : "000000"));
							}
						}
						categories.add(new CategoryInfo(
								category.has("id") ? category.getInt("id") : 0,
								category.has("title") ? category.getString("title") : "",
								category.has("categoryIcon") ? category.getString("categoryIcon") : "",
								clist));
					}
				}
				// 701: category list loaded
				handler.obtainMessage(701, categories).sendToTarget();
			} else {
				// 5: server reported a failure status
				handler.obtainMessage(5).sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// 4: response could not be parsed
			handler.obtainMessage(4).sendToTarget();
			// Returns true only after a base-class true or a parse error. Both the 701 and the 5
			// paths fall through to return false.
			return true;
		}
		return false;
	}
}
