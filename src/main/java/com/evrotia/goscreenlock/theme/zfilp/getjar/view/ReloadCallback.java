/*
 * One-method callback with no arguments; implementers react in onReload.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

public interface ReloadCallback {
	public void onReload();
}
