/*
 * Serializable BaseMessage carrying a value, a label and an enabled flag through plain accessors;
 * the inherited fields are not serialized, since BaseMessage isn't Serializable.
 */
package unnamed;

import java.io.Serializable;

public final class AppMessage extends BaseMessage implements Serializable {
	private String value;
	private boolean enabled;
	private String label;

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String v) {
		this.value = v;
	}

	public final void setEnabled(boolean flag) {
		this.enabled = flag;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String l) {
		this.label = l;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}
}
