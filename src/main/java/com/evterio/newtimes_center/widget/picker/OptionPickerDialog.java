/*
 * Adds nothing to SinglePicker but a constructor that passes the activity and item list through,
 * so all picking behaviour and listener wiring are SinglePicker's.
 */
package com.evterio.newtimes_center.widget.picker;

import android.app.Activity;

import cn.qqtheme.framework.picker.SinglePicker;

import java.util.List;

/**
 * The option picker of the centre's forms (service type, skill, education, politics): one item of
 * the list is picked and handed to the listener.
 */
public class OptionPickerDialog<T> extends SinglePicker<T> {

    public OptionPickerDialog(Activity activity, List<T> items) {
        super(activity, items);
    }
}
