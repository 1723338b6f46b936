/*
 * Shows one three-line caption at the bottom left of a full-size frame belonging to a calendar
 * page. When dismissed, it first writes the next system alarm, if there is one, and then calls
 * updateEvents. updateEvents replaces that text with the first event in the host's list that has
 * not ended. So whenever such an event exists, the event text replaces the alarm text.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.calendar.CalendarEvent;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DismissCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class AgendaView  extends FrameLayout implements DismissCallback {
	
	private TextView eventText;
	
	final CalendarView host;

	public AgendaView(CalendarView v, Context context) {
		super(context);
		this.host = v;
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		eventText = new TextView(context);
		eventText.setTextColor(0xffffffff);
		// Text size comes from the host CalendarView and is applied as raw pixels, not scaled sp.
		eventText.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.textSize);
		eventText.setLines(3);
		eventText.setEllipsize(TextUtils.TruncateAt.END);
		eventText.setText("You have no events scheduled for tomorrow!");
		LayoutParams agendaParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.BOTTOM);
		agendaParams.leftMargin = DensityUtil.dp(10);
		this.addView(eventText, agendaParams);
	}
	@Override
	public void onDismiss() {
		String alarm = android.provider.Settings.System.getString(getContext().getContentResolver(),
				android.provider.Settings.System.NEXT_ALARM_FORMATTED);
		// Shows the "no events" text when no alarm is set.
		if(alarm != null && !alarm.equals("")) {
			// Keeps only digits and colons after a leading space. An alarm string like "Wed 7:30
			// AM" becomes " 7:30", so the weekday and the AM/PM marker are dropped.
			StringBuffer alarmTime = new StringBuffer(" ");
			for(char c: alarm.toCharArray()) {
				if((c >= '0' && c <= '9') || c == ':') {
					alarmTime.append(c);
				}
			}
			eventText.setText("You have an alarm\nset for " + alarmTime);
		} else {
			eventText.setText("You have no events scheduled for tomorrow!");
		}
		updateEvents();
	}
	
	public void updateEvents() {
		// show only the first event that has not ended yet
		for (CalendarEvent e : host.items) {
			// Subtracts 20 seconds, so an event that ended within the last 20 seconds still counts
			// as current.
			long now = System.currentTimeMillis() - 20000;
			if (e.end > now) {
				String when;
				
					// Chinese locales get a numeric month/day. Other locales get the full English
					// month name, for example "March,05, 14:30".
					when = DisplayMetricsHolder.isChineseLocale(this.getContext()) ? new SimpleDateFormat(
							"MM/dd, HH:mm").format(e.begin): new SimpleDateFormat("MMMM,dd, HH:mm",Locale.ENGLISH).format(e.begin);
				   				
				String text = e.title + "\n" + when;
				eventText.setText(text);
				// Stops at the first match, so the order of host.items decides which event is
				// shown.
				break;
			}
		}
	}

}
