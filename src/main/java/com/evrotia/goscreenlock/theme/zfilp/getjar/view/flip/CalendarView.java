/*
 * Month calendar with an agenda list below it. The constructor builds a header row and six week
 * rows of DayCells, then starts a CalendarDataLoader whose onEventsLoaded callback replaces items
 * and refreshes the agenda. onDismiss fills the grid for the current month and stores today as
 * selectedDay, which DayCell reads to draw its highlight.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.calendar.CalendarDataLoader;
import com.evrotia.goscreenlock.theme.zfilp.getjar.calendar.CalendarEvent;
import com.evrotia.goscreenlock.theme.zfilp.getjar.calendar.DataListener;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DismissCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.FinishListener;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

final class CalendarView extends LinearLayout implements DataListener, FinishListener, DismissCallback {
	private Calendar calendar;
	ArrayList<CalendarEvent> items = new ArrayList<CalendarEvent>();
	private AgendaView agenda;
	private CalendarDataLoader loader;
	/**
	 * Today's day of month, set by onDismiss; any DayCell showing this number draws a circle.
	 */
	int selectedDay;
	
	int textSize = DensityUtil.dp(20);
	
	
	public CalendarView(Context context) {
		super(context);
			
		setOrientation(VERTICAL);
		calendar = Calendar.getInstance(Locale.ENGLISH);
	
		createWeekHeader();
		createDayRows();
		
		agenda = new AgendaView(this, context);
		addView(agenda);
		
		loader = new CalendarDataLoader(context.getContentResolver(), this);
		loader.loadEvents();
		updateAgendaVisibility();
	}	
	
	public final void updateAgendaVisibility() {
		// Only a 240-pixel-wide screen adjusts the agenda: lattice style 4 hides it and any other
		// style shows it; on other widths its visibility is left as it is.
		if(LockSettings.screenWidth == 240) {
			if(ThemeSetProvider.getLatticeStyle(getContext()) == 4 ) {
				agenda.setVisibility(View.GONE);
			} else {
				agenda.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public final void refreshAgenda() {
		agenda.updateEvents();
	}
	
	@Override
	public final void onEventsLoaded(Object data) {
		try {
			// A null payload keeps the current items; a payload that is not a list throws
			// ClassCastException, which is caught, so the items stay unchanged.
			ArrayList temp = (ArrayList)data;
			if(temp != null) {
				items.clear();
				items.addAll(temp);
				agenda.updateEvents();
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public final void onDismiss() {
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		selectedDay = calendar.get(Calendar.DATE);
		calendar.set(Calendar.DATE, 1);
		int currentMonth = calendar.get(Calendar.MONTH);
		
		// DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday on or before the 1st.
		// Example: if the 1st is a Wednesday (4), the grid starts 3 days earlier.
		int dw = calendar.get(Calendar.DAY_OF_WEEK);
		if(dw > 1) {
			calendar.add(Calendar.DATE, -(dw-1));
		}
		
		
		
		for(int y=0;y<6;y++) {
			for(int x=0;x<7;x++) {
				// Columns 0 and 6 have no DayCell because createDayRows skips them, so the lookup
				// returns null there; the calendar still advances a day so the weekdays stay
				// aligned.
				DayCell dayCell = (DayCell)findViewById((y*10)+x);
				if(dayCell != null) {
					int current = calendar.get(Calendar.DAY_OF_MONTH);
					int month = calendar.get(Calendar.MONTH);
					
					// Days from the previous or next month are INVISIBLE rather than GONE, so they
					// keep their space and the columns line up.
					if(currentMonth == month) {
						dayCell.setVisibility(View.VISIBLE);
						dayCell.setDay(current);
					} else {
						dayCell.setVisibility(View.INVISIBLE);
					}
				}
				calendar.add(Calendar.DATE, 1);
			}
		}
		
	}
	
	private void createWeekHeader() {
		String[] weeks = getContext().getResources().getStringArray(R.array.week);
		int[] colors = getContext().getResources().getIntArray(R.array.weekcolor);
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		for(int x=0;x<7;x++) {
			// The first and last of the seven weekday columns are skipped, so the header matches
			// the five DayCells in each row.
			if(x == 0 || x == 6) {
				continue;
			}
			TextView tv = new TextView(getContext());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(colors[x]);
			tv.setText(weeks[x]);
			row.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		}
	}
	
	private void createDayRows() {
		LinearLayout week;
		DayCell dayCell;
		for(int y=0;y<6;y++) {
			week = new LinearLayout(getContext());
			addView(week, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			
			for(int x=0;x<7;x++) {
				
				if(x == 0 || x == 6) {
					continue;
				}
				dayCell = new DayCell(this, getContext());
				// Ids are row*10+column, so row 2, column 3 is 23; onDismiss finds cells with the
				// same formula.
				dayCell.setId(y*10+x);
				week.addView(dayCell);
			}
		}
	}

	@Override
	public void onFinish() {
	}


}
