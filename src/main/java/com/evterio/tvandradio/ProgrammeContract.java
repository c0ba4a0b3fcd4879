/*
 * Only the view half is declared here; ProgrammePresenter holds this view and calls showProgrammes
 * once per answer while it has one, with null on any failure.
 */
package com.evterio.tvandradio;

import com.evterio.base.mvp.baseui.BaseView;

import java.util.ArrayList;

/**
 * A channel's schedule for one day: the presenter loads it, the view shows it.
 */
public class ProgrammeContract {

    public interface ProgrammeView extends BaseView {
        void showMessage(String message);

        /** The day's programmes in order; null when they could not be loaded. */
        void showProgrammes(ArrayList<ProgrammeModel> programmes);
    }
}
