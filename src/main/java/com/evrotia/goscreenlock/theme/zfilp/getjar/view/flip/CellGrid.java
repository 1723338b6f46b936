/*
 * Splits the screen into touch zones of 3 columns and 4 rows, with one TouchCell for each view
 * with ids 2001 to 2012 in row order. Every touch event goes to all twelve cells, and each cell
 * reacts only inside the rectangle that arrange gave it.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;

public final class CellGrid {

	private TouchCell[] cells;
	ViewGroup parent;

	public CellGrid(ViewGroup parent) {
	    this.parent = parent;
	    cells = new TouchCell[12];
	    View cellView;
	    int cellid = 2001;
	    for (int i = 0; i < 12; i++) {
	        cellView = this.parent.findViewById(cellid);
	        cells[i] = new TouchCell(this, cellView);
	        cellid++;
	    }
	}

	public final void dispatchTouch(MotionEvent e) {
		for (int i = 0; i < 12; i++) {
				cells[i].onTouch(e);
		}
	}
	
	
	/**
	 * rowCount is the number of row heights the screen splits into; with 3 rows the third row gets
	 * zero height and the fourth takes the third row's slot.
	 */
	public final void arrange(int rowCount) {
		// rowCount must be nonzero. Example: a 480x900 screen with rowCount 3 gives 160x300 cells;
		// row 2 collapses to an empty rect at 600, and row 3 spans 600 to 900.
		int cellWidth = LockSettings.screenWidth / 3;
		int cellHeight = LockSettings.screenHeight / rowCount;
		
		int index = 0;
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 3; x++) {
				int cellX = x * cellWidth;
				int cellY = y * cellHeight;
				RectF r = new RectF(cellX, cellY, cellX + cellWidth, cellY + cellHeight);
				
				if (rowCount == 3) {
					if (y == 2) {
						r.top = cellY;
						r.bottom = cellY;
					}
					if (y == 3) {
						r.top = cellY - cellHeight;
						r.bottom = cellY;
					}

				} 
				
				cells[index].setRect(r);
				index++;
			}
		}
	}

}
