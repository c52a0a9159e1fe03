package com.belvara.taofen8;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code (tab indicators in the TabWidget, contents in the
 * tab content frame) in place of Robolectric's ShadowTabHost, which keeps neither.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/**
	 * With no methods here, every TabSpec call runs TabSpec's own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
