/*
 * Four no-argument callbacks: showFront, showBack, lockTheme and unlockTheme.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

public interface ThemeViewCallback {

	public void showFront();

	public void showBack();

	public void lockTheme();

	public void unlockTheme();

}
