/*
 * One-method callback with no arguments; implementers react in onFinish.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

public interface FinishListener {
	void onFinish();
}
