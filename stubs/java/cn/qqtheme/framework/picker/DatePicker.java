// Stand-in for the AndroidPicker library (cn.qqtheme.framework.picker.DatePicker), which no
// registry serves: only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * Picks a year, month and day between a start and an end date; the listener gets them as
 * strings ("1990", "5", "20").
 */
public class DatePicker {

    private final Activity activity;
    private boolean cancelable = true;
    private int[] rangeStart = {1900, 1, 1};
    private int[] rangeEnd = {2100, 12, 31};
    private int[] selected;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** The wheels of the real picker share the width by weight; a dialog has no wheels. */
    public void setUseWeight(boolean useWeight) {
    }

    /** The real picker resets the later wheels when an earlier one turns; a dialog has no wheels. */
    public void setResetWhileWheel(boolean reset) {
    }

    /** Padding above the real picker's wheels; a dialog has none. */
    public void setTopPadding(int topPadding) {
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int[] date = selected != null ? selected : rangeStart;
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // Month and day go out unpadded, for example "8", unlike the library's wheels,
                    // whose items are zero-padded, for example "08".
                    listener.onDatePicked(String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth));
                }
            }
        }, date[0], date[1] - 1, date[2]);
        dialog.getDatePicker().setMinDate(millis(rangeStart));
        dialog.getDatePicker().setMaxDate(millis(rangeEnd));
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
