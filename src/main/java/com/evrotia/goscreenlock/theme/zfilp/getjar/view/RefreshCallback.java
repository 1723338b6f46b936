/*
 * One-method callback with no arguments; implementers react in onRefresh.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

public interface RefreshCallback {
	public void onRefresh();
}
