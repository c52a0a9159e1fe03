/*
 * Serializable BaseMessage with a title, author, description, date and a raw List of items.
 * setItems keeps the list it is given, so later changes to that list show through getItems.
 * Inherited BaseMessage fields aren't serialized.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class ListMessage extends BaseMessage implements Serializable {
	private String title;
	private List items;
	private String author;
	private String description;
	private String date;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String t) {
		this.title = t;
	}

	public final void setItems(List l) {
		this.items = l;
	}

	public final String getAuthor() {
		return this.author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final List getItems() {
		return this.items;
	}

	public final void setDescription(String d) {
		this.description = d;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDate(String d) {
		this.date = d;
	}
}
