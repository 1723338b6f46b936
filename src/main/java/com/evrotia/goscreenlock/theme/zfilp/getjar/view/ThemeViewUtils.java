/*
 * Final class with no fields or methods; it declares nothing to call.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

public final class ThemeViewUtils {
}
