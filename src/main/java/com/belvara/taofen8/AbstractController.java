/*
 * Gives every SearchTabModel method a neutral default (null, zero or no-op), so subclasses
 * override only what they need. Subclasses report data changes through notifyOwner. That call
 * reaches the Refreshable set by setRefreshListener until reset clears it, and isReady reports the
 * enabled flag.
 */
package com.belvara.taofen8;

public abstract class AbstractController implements SearchTabModel {
	protected Refreshable owner = null;
	protected boolean enabled = true;

	@Override
	public Object getGroup(int position) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public final void setRefreshListener(Refreshable owner) {
		this.owner = owner;		
	}

	@Override
	public void addItem(Object item) {
	}

	@Override
	public void save() {
	}

	@Override
	public void removeItem(int position) {
	}

	@Override
	public int getItemCount(int group) {
		return 0;
	}

	@Override
	public Object getSelected() {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 0;
	}

	@Override
	public void clear() {
	}
	
	@Override
	public final boolean isReady() {
		return enabled;
	}

	@Override
	public void refresh() {
	}

	@Override
	public final void reset() {
		owner = null;		
	}
	
	protected final void notifyOwner() {
		// Skipped before a listener is registered or after reset, so calls at those times do
		// nothing.
		if (owner != null) {
			owner.onDataChanged();
		}
	}
}
