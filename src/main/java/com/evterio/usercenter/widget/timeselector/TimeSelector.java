/*
 * Clamps an initial selection into the window between two parsed bounds, then chains a date dialog
 * and, in YMDHM mode, a time dialog, writing each choice into the shared selected Calendar before
 * formatting it for the handler. mode is read only when the date is set and again when formatting,
 * so setMode still takes effect if called after show but before the user picks a date. Both
 * dialogs mutate the same selected field, so a second show opens on the last delivered day.
 */
package com.evterio.usercenter.widget.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date (and, in mode YMDHM, a time) between a start and an end, and hands it to the
 * handler as "yyyy-MM-dd HH:mm"; in mode YMD as "yyyy-MM-dd".
 */
public class TimeSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private MODE mode = MODE.YMDHM;

    /** startDate and endDate are "yyyy-MM-dd", optionally followed by " HH:mm". */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
        // Defaults to the current time; if that is past end the picker opens on end, and if it is
        // before start it opens on start. End is checked first, so when start is after end the
        // selection ends up at start.
        this.selected = Calendar.getInstance();
        if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Calendar months and DatePicker months are both zero-based, so month passes
                // through unchanged. Hour, minute and second are zeroed, which is the value a YMD
                // delivery formats; milliseconds are left as they were.
                selected.set(year, month, dayOfMonth, 0, 0, 0);
                if (mode == MODE.YMDHM) {
                    showTime();
                } else {
                    deliver();
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // These bounds limit only the day. The time of day picked afterwards can still fall
        // outside the window, which onTimeSet clamps.
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    private void showTime() {
        // The time dialog opens at 00:00 in 24-hour mode, not at the current selection.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                // Re-clamps after the time is applied. For example, with a start of "… 08:30",
                // picking the start day and then 07:00 moves the selection to exactly 08:30 of
                // that day.
                if (selected.before(start)) {
                    selected.setTimeInMillis(start.getTimeInMillis());
                }
                if (selected.after(end)) {
                    selected.setTimeInMillis(end.getTimeInMillis());
                }
                deliver();
            }
        }, 0, 0, true).show();
    }

    private void deliver() {
        // A new formatter is built on every call. Locale.US keeps the digits ASCII, and the
        // default time zone is used, the same one parse uses.
        handler.handle(new SimpleDateFormat(mode == MODE.YMD ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.US).format(selected.getTime()));
    }

    private static Calendar parse(String text) {
        Calendar calendar = Calendar.getInstance();
        // Any text longer than 10 characters is parsed with the time pattern. A plain "yyyy-MM-dd"
        // parses to midnight of that day. A null text throws at length() before any parsing.
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text);
            calendar.setTime(date);
        } catch (ParseException e) {
            // Construction fails fast on a malformed bound, rather than letting show run with an
            // unset window.
            throw new IllegalArgumentException("not a date: " + text, e);
        }
        return calendar;
    }
}
