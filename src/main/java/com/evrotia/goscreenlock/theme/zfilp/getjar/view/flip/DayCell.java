/*
 * One day number in the CalendarView grid; it uses the view's text size and draws a dark circle
 * behind the number when it equals selectedDay.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DayCell extends TextView {

	private int day;
	
	final CalendarView view;
	
	public DayCell(CalendarView v, Context context) {
		super(context);
		view = v;
		setTextColor(0xffffffff);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, v.textSize);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
	
	public final void setDay(int d) {
		day = d; 
		setText(String.valueOf(day));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(view.selectedDay == day) {
			// The circle is drawn before super.onDraw so the text sits on top; it is centred with
			// a radius of half the cell height.
			Paint circlePaint = new Paint();
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(0xcc000000);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, circlePaint);
		}
		super.onDraw(canvas);
	}
}
