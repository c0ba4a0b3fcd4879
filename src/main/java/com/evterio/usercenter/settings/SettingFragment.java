/*
 * Runs the settings screen, which shows the cache size and the title font size and links to the
 * about and feedback screens. onCreateView inflates the layout, initViews looks up the rows and
 * shows the stored font size label, and bindClickListeners sends taps on the four rows to onClick,
 * which branches on the view id. The cache size is recomputed from CacheManager on each onResume.
 * A font choice goes to RippleApi and AppPreferences, and the label is redrawn through
 * fontSizeLabel. Each overridden lifecycle and click method also reports to SensorsData
 * auto-tracking.
 */
package com.evterio.usercenter.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.usercenter.R;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.cache.CacheManager;
import com.evterio.usercenter.feedback.FeedBackActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Acts as the single click listener for its own rows, so each new clickable row needs a branch in
 * onClick and a setOnClickListener call in bindClickListeners.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    private LinearLayout fontSizeLayout;
    private TextView cacheSizeText;
    private TextView fontSizeText;
    private LinearLayout clearCacheLayout;
    private ActionSheetDialog fontSizeDialog;
    private LinearLayout aboutUsLayout;
    private LinearLayout feedbackLayout;

    /**
     * These sizes are passed to RippleApi and saved as plain ints. fontSizeLabel matches them by
     * exact equality, so changing a value means an older saved value falls back to the medium
     * label.
     */
    private static final int FONT_SIZE_SMALL = 15;
    private static final int FONT_SIZE_MEDIUM = 17;
    private static final int FONT_SIZE_LARGE = 19;
    private static final int FONT_SIZE_XLARGE = 21;

    /**
     * Must run after initViews, because the layout fields are null until it fills them.
     * onCreateView keeps that order.
     */
    private void bindClickListeners() {
        clearCacheLayout.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

    }

    /**
     * Any exception from CacheManager is caught and printed, so a failed size lookup leaves the
     * old text in place and onResume still finishes. Calling it from onResume means returning from
     * another screen shows a fresh size.
     */
    private void updateCacheSize() {
        try {
            cacheSizeText.setText(CacheManager.getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Branches on the id of the tapped row. Ids that match no branch only reach the tracking
        // call at the end.
        if (view.getId() == R.id.clearLayout) {
            // The dialog is final so the two button listeners can dismiss it. The left button
            // confirms the clear and the right button only closes the dialog.
            final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setLeftButtonText("确定");
            confirmDialog.setRightButtonText("取消");
            confirmDialog.setMessage("确定要清除所有缓存嘛?");
            confirmDialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Clearing blanks the size text instead of recomputing it. The next onResume
                    // fills it in again through updateCacheSize.
                    CacheManager.clearCache(getContext());
                    confirmDialog.dismiss();
                    cacheSizeText.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            confirmDialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            confirmDialog.show();
        } else if (view.getId() == R.id.fontLayout) {
            // A new sheet is built on every tap and kept in fontSizeDialog so the item listeners
            // can dismiss it. Each of the four items dismisses the sheet, applies one size
            // constant, saves it and redraws the label.
            fontSizeDialog = new ActionSheetDialog.ActionDialogBuilder(this.getActivity()).setTitle("设置字体大小").addItem("小", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    fontSizeDialog.dismiss();
                    // Each choice updates RippleApi and stores the same value under
                    // TITLE_FONT_SIZE_KEY, which initViews reads back, so the key must stay
                    // identical in every place it is used.
                    RippleApi.getInstance().setTitleFontSize(FONT_SIZE_SMALL);
                    AppPreferences.getInstance().putInt("TITLE_FONT_SIZE_KEY", FONT_SIZE_SMALL);
                    fontSizeText.setText(fontSizeLabel(FONT_SIZE_SMALL));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).addItem("中", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    fontSizeDialog.dismiss();
                    RippleApi.getInstance().setTitleFontSize(FONT_SIZE_MEDIUM);
                    AppPreferences.getInstance().putInt("TITLE_FONT_SIZE_KEY", FONT_SIZE_MEDIUM);
                    fontSizeText.setText(fontSizeLabel(FONT_SIZE_MEDIUM));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).addItem("大", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    fontSizeDialog.dismiss();
                    RippleApi.getInstance().setTitleFontSize(FONT_SIZE_LARGE);
                    AppPreferences.getInstance().putInt("TITLE_FONT_SIZE_KEY", FONT_SIZE_LARGE);
                    fontSizeText.setText(fontSizeLabel(FONT_SIZE_LARGE));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).addItem("特大", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    fontSizeDialog.dismiss();
                    RippleApi.getInstance().setTitleFontSize(FONT_SIZE_XLARGE);
                    AppPreferences.getInstance().putInt("TITLE_FONT_SIZE_KEY", FONT_SIZE_XLARGE);
                    fontSizeText.setText(fontSizeLabel(FONT_SIZE_XLARGE));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).build();
            fontSizeDialog.show();
        } else if (view.getId() == R.id.aboutusLayout) {
            AboutUsActivity.start(getActivity());
        } else if (view.getId() == R.id.feedback) {
            FeedBackActivity.start(getActivity());
        }
        // Runs for every click, matched or not, after the chosen branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With attachToRoot false, the view is returned unattached and the fragment manager adds
        // it to the container.
        View view = inflater.inflate(R.layout.uc_fragment_settings_layout, container, false);
        initViews(view);
        bindClickListeners();
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        updateCacheSize();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void initViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Context.getColor(int) needs API level 23 or higher.
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        TextView toolbarTitle = view.findViewById(R.id.title);
        toolbarTitle.setText("系统设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        clearCacheLayout = view.findViewById(R.id.clearLayout);
        fontSizeLayout = view.findViewById(R.id.fontLayout);
        aboutUsLayout = view.findViewById(R.id.aboutusLayout);
        cacheSizeText = view.findViewById(R.id.cacheSize);
        fontSizeText = view.findViewById(R.id.fontSize);
        feedbackLayout = view.findViewById(R.id.feedback);
        // Falls back to FONT_SIZE_MEDIUM when nothing has been saved under the key yet, so a fresh
        // install shows the medium label.
        int currentFontSize = AppPreferences.getInstance().getInt("TITLE_FONT_SIZE_KEY", FONT_SIZE_MEDIUM);
        fontSizeText.setText(fontSizeLabel(currentFontSize));
    }

    /**
     * Returns the label text for a size. Any value other than the small, large and extra-large
     * constants gets the medium label, so both 17 and an unknown 16 give the medium label.
     */
    private String fontSizeLabel(int currentFontSize) {
        if (currentFontSize == FONT_SIZE_SMALL) {
            return "小";
        } else if (currentFontSize == FONT_SIZE_LARGE) {
            return "大";
        } else if (currentFontSize == FONT_SIZE_XLARGE) {
            return "特大";
        }
        return "中";
    }

    /**
     * This override and the ones below only call the superclass and forward the event to
     * SensorsData tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
