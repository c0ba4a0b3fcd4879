package com.evterio.jinrifuyang.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * TabLayout whose tabs share the available width equally, each with weight 1.
 */
public class WeightTabLayout extends TabLayout {

    /**
     * Instantiates a new Weight tab layout.
     *
     * @param context the context
     */
    public WeightTabLayout(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Weight tab layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public WeightTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Weight tab layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public WeightTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each tab's layout params are replaced right after it is added to the strip.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTab(tab);
    }

    /**
     * Gives the tab's view an equal share of the width, reaching its view through reflection.
     *
     * @param tab the tab
     */
    void setTab(Tab tab) {
        try {
            // Reads the private mView field of Tab. If the support library has no such field, the
            // exception is printed and the tab keeps its default layout.
            final Field mViewField = Tab.class.getDeclaredField("mView");
            mViewField.setAccessible(true);
            // Only the two reflection exceptions are caught, so a value that is not a LinearLayout
            // still throws from here.
            final LinearLayout mView = (LinearLayout) mViewField.get(tab);
            // Width MATCH_PARENT together with weight 1 means each tab's width comes from its
            // weight share.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            mView.setLayoutParams(lp);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
