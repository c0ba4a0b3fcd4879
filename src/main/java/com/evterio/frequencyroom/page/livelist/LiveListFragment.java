/*
 * Drives the live list screen. A load of page 1 first fetches modules through ModuleApi, and its
 * listener clears the adapter, puts one type-0 row holding all modules at the top, and only then
 * asks LiveListApi for live page 1. Later pages go to LiveListApi directly, and its listener
 * appends each page's rows and reports paging to the base fragment through requestComplete and
 * hasMoreData. Both listeners use liveListAdapter, so createAdapter must have run before any
 * result arrives. getTitleVisibility also sets up the title bar.
 */
package com.evterio.frequencyroom.page.livelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveShowModel;

import java.util.List;

public class LiveListFragment extends BaseRecyclerViewFragment {

    private LiveListAdapter liveListAdapter;
    private LiveListApi liveListApi;
    private ModuleApi moduleApi;

    @Override
    public void preInit() {
        super.preInit();
        moduleApi = new ModuleApi();
        moduleApi.setListener(moduleListener);

        liveListApi = new LiveListApi();
        liveListApi.setListener(new LiveListApi.MastNoteListener() {
            @Override
            public void onSuccess(int pageIndex, List<LiveShowModel> datas, boolean isNextEnable) {
                if (datas != null && datas.size() > 0) {
                    if (pageIndex == 1) {
                        requestComplete();
                    }
                    // Passes the page's row count, or 0 when isNextEnable is false; for example,
                    // 10 rows with no next page pass 0.
                    hasMoreData(isNextEnable ? datas.size() : 0, pageIndex);
                    // setModels appends, so these rows land after the module row and after any
                    // earlier pages.
                    liveListAdapter.setModels(datas);
                    liveListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the whole list, module row included, so the screen
                    // shows nothing. An empty later page only ends paging.
                    if (pageIndex == 1) {
                        liveListAdapter.getModels().clear();
                        requestComplete();
                        liveListAdapter.notifyDataSetChanged();
                    } else {
                        hasMoreData(0, pageIndex);
                    }
                }
            }
        });
    }

    /**
     * The first load, pull-to-refresh and retry ask for page 1: they reload the modules, and the
     * module row is followed by page 1. Later pages come straight from requestData.
     */
    @Override
    public void loadPage(int pageNum) {
        if (pageNum == 1) {
            extraAction();
        } else {
            requestData(pageNum);
        }
    }

    private void extraAction() {
        moduleApi.queryAppModule4page();
    }

    private void requestData(int pageIndex) {
        liveListApi.queryLiveByModuleType(pageIndex);
    }

    private ModuleApi.ModuleListener moduleListener = new ModuleApi.ModuleListener() {
        @Override
        public void onSuccess(List<ModuleModel> moduleModels) {
            // Old rows are dropped before the new module row is added, so a refresh does not keep
            // earlier pages.
            liveListAdapter.getModels().clear();
            if (moduleModels != null) {
                liveListAdapter.getModels().clear();
                liveListAdapter.notifyDataSetChanged();
                LiveShowModel liveShowModel = new LiveShowModel();
                liveShowModel.setType(0);
                liveShowModel.setModuleModels(moduleModels);
                liveListAdapter.getModels().add(liveShowModel);
                // Live page 1 is requested only once the module row is in place, so its rows
                // follow that row.
                requestData(1);
            } else {
                // A null module list ends the load here, and no live page is requested.
                requestEmpty();
            }
        }
    };

    @Override
    public RecyclerView.Adapter createAdapter() {
        liveListAdapter = new LiveListAdapter();
        return liveListAdapter;
    }

    /**
     * Besides returning 0, this sets up the title bar: a visible 50 by 34 dp back button with 2 dp
     * left padding, and the title aligned to the parent's left with a 60 dp margin.
     */
    @Override
    public int getTitleVisibility() {
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        ActivityHelper.setPaddingSmart(getActivity(), titleBar);
        //左按钮
        ImageView leftButton = titleBar.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_title_left_image);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)leftButton.getLayoutParams();
        leftParams.width = ScreenUtils.dp2px(50);
        leftParams.height = ScreenUtils.dp2px(34);
        leftButton.setLayoutParams(leftParams);

        TextView title = titleBar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("看电视");
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.leftMargin = ScreenUtils.dp2px(60);
        title.setLayoutParams(titleParams);
        leftButton.setPadding(ScreenUtils.dp2px(2),0,0,0);
        return 0;
    }
}
