/*
 * One-method callback; implementers receive onDismiss with no arguments and no result.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

public interface DismissCallback {
	public void onDismiss();
}
