/*
 * Plain holder for one category parsed from the server: its id, title, icon string and keyword
 * list.
 */
package com.belvara.taofen8.api;

import java.util.List;

public final class CategoryInfo {

	public int id;
	public String title;
	public String icon;
	public List items;
	
	public CategoryInfo(int id, String title, String icon, List items) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.items = items;
	}

}
