/*
 * Holds a width and height, truncating the float inputs toward zero, so 12.9 becomes 12.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

final class SizePair {
	 public int width;
	 public int height;
	 
	 public SizePair(float w, float h) {
		 width = (int)w;
		 height = (int)h;
	 }
}
