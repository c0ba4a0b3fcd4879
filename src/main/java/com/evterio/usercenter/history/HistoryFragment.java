/*
 * Shows a paged list of CollectionModel history items with an edit mode for deleting the selected
 * entries or clearing all of them. Pages come from a CollectionLoader created in isCacheEnabled.
 * Its listener replaces the rows on page 1 and appends them on later pages, and loadPage passes
 * the page number and the type argument to it. In edit mode, checkbox callbacks from the rows fill
 * selectedIds with id-to-position pairs, which set the delete label and the count in the confirm
 * dialog. requestDelete posts the ids or the all flag, and on a zero response code it removes the
 * matching rows locally and shows the empty view when none are left.
 */
package com.evterio.usercenter.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.collection.CollectionLoader;
import com.evterio.usercenter.model.CollectionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryFragment extends BaseRecyclerViewFragment implements View.OnClickListener {


    /**
     * Both are read from the arguments in preInit. The title goes into the title bar, and the type
     * is passed to every page load.
     */
    private String title, type;
    private HistoryAdapter adapter;
    private CollectionLoader presenter;
    /**
     * Maps each selected item id to the adapter position it had when it was checked. The map is
     * created in preInit, so the select callbacks and requestDelete depend on preInit having run.
     * Selecting the same id again overwrites its entry rather than adding a second one.
     */
    private Map<String, Integer> selectedIds;

    private TextView editButton;

    /**
     * Receives checkbox changes from the row views through the adapter and keeps selectedIds and
     * the delete label in step. Deselecting an id that was never recorded changes nothing.
     */
    private HistoryItemView.ItemSelectListener itemSelectListener = new HistoryItemView.ItemSelectListener() {

        @Override
        public void onItemSelected(String id, int position) {
            selectedIds.put(id, position);

            updateDeleteButton(selectedIds.size());

        }

        @Override
        public void onItemDeselected(String id) {
            if (selectedIds.containsKey(id)) {
                selectedIds.remove(id);

                updateDeleteButton(selectedIds.size());
            }
        }
    };
    /**
     * Flipped by the title-bar edit button. It decides whether the row checkboxes and the bottom
     * delete bar are shown.
     */
    private boolean editMode = false;

    /**
     * With all true, only the all flag is sent. Otherwise the selected ids and their positions are
     * collected in the same iteration order, and the positions are kept for removing rows after
     * the server answers. The local list changes only when the response code is 0.
     */
    private void requestDelete(final boolean all) {
        String url = UserInfoApi.getDeleteHistoryUrl();

        JSONObject sendObj = new JSONObject();
        sendObj.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        sendObj.put("all", all);
        List<String> ids = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();

        // If nothing is selected, the body gets no ids key.
        if (!all) {
            if (selectedIds != null && selectedIds.size() > 0) {
                Set<String> keys = selectedIds.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    ids.add(key);
                    positions.add(selectedIds.get(key));
                }
                sendObj.put("ids", ids);
            }
        }
        HttpClient.getInstance().request(HttpClient.POST, url, sendObj.toString(), new HttpCallback<String>() {

            @Override
            public void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                // Success needs a parsed object whose code field equals 0. A missing or non-zero
                // code shows the failure toast instead.
                if (object != null && object.containsKey("code") && object.getInteger("code") == 0) {
                    // The selection is reset before the list is changed, so the label goes back to
                    // the bare text.
                    selectedIds.clear();

                    updateDeleteButton(selectedIds.size());

                    ArrayList<CollectionModel> items = adapter.getItems();
                    if (all) {
                        if (items != null) {
                            items.clear();
                            adapter.notifyDataSetChanged();

                            showEmptyView();
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        if (positions != null && positions.size() > 0) {
                            // For positions [2, 5, 3] the sorted array is [5, 3, 2]. Removing
                            // index 5 first leaves indices 3 and 2 still pointing at the selected
                            // rows.
                            Integer[] array = positions.toArray(new Integer[positions.size()]);
                            // remove from the highest position down so the lower indices stay valid
                            Arrays.sort(array, Collections.reverseOrder());

                            for (int i = 0; i < array.length; i++) {
                                items.remove(array[i].intValue());

                                adapter.notifyDataSetChanged();
                            }
                        }

                        // After a partial removal, the empty view replaces the list only when no
                        // rows remain.
                        if (items.size() == 0) {
                            showEmptyView();
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.show(all ? "清空失败" : "删除失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.show(all ? "清空失败" : "删除失败");
            }
        });
    }

    /**
     * A positive count is put inside the label, so 3 selected items give the label followed by
     * (3). A count of zero restores the bare label.
     */
    private void updateDeleteButton(int size) {
        if (size > 0) {
            deleteView.setText(String.format("删除(%s)", String.valueOf(size)));
        } else {
            deleteView.setText("删除");
        }
    }

    /**
     * Both controls share onClick, which tells them apart by comparing view identity.
     */
    @Override
    protected void onViewReady() {
        oneKeyClearView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new HistoryAdapter();
        adapter.setOnSelectListener(itemSelectListener);
        return adapter;
    }

    /**
     * Reads the bundle written by newInstance and creates the empty selection map.
     */
    @Override
    public void preInit() {
        title = getArguments().getString("title");
        type = getArguments().getString("type");
        selectedIds = new HashMap();
    }

    /**
     * Besides returning the visibility, this sets up the title bar. The back action finishes the
     * activity, the title view shows the title argument, and the right text becomes the edit
     * toggle. The returned 0 equals View.VISIBLE.
     */
    @Override
    public int getTitleVisibility() {
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView titleView = (TextView) titleBar.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        editButton = (TextView) titleBar.findViewById(R.id.rightText);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("编辑");
        editButton.setOnClickListener(this);

        return 0;
    }

    /**
     * Creates the loader and its listener as a side effect. loadPage calls presenter, which is
     * assigned only here, so this has to run before the first load.
     */
    @Override
    protected boolean isCacheEnabled() {
        presenter = new CollectionLoader();

        presenter.setOnLoadListener(new CollectionLoader.OnLoadListener() {
            @Override
            public void onLoaded(int page, ArrayList<CollectionModel> items) {
                // For a non-empty page, page 1 first clears the old rows and switches to the list
                // view. The items are then appended and insertRange gets their count and page.
                if (items != null && items.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);

                    if (page == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();

                        showList();
                    }
                    adapter.addItems(items);

                    insertRange(items.size(), page);

                    adapter.notifyDataSetChanged();
                } else {
                    // For an empty result, page 1 clears the list and shows the empty view. A
                    // later page only passes a count of 0 to insertRange.
                    if (page == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();

                        showEmptyView();
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        insertRange(0, page);
                    }
                }
            }
        });

        return super.isCacheEnabled();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Toggling flips the button text, shows or hides the bottom bar and the row checkboxes,
        // redraws the rows, and passes the negated mode to finishLoadMore.
        if (v == editButton) {
            editMode = !editMode;

            editButton.setText(!editMode ? "编辑" : "取消");
            bottomLayout.setVisibility(!editMode ? View.GONE : View.VISIBLE);
            adapter.setCheckboxVisibility(editMode);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore(!editMode);

        } else if (v == oneKeyClearView) {
            // Clearing asks for confirmation. Only the right button calls requestDelete(true), and
            // the left button just dismisses the dialog.
            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setMessage("确定要清空吗？清空后将无法找回，请谨慎操作。");

            dialog.setLeftButtonText("取消");
            dialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setRightButtonText("清空");
            dialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();

                    requestDelete(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        } else if (v == deleteView) {
            // With nothing selected, a toast is shown and the method returns early. The click is
            // tracked here because the tracking call at the end is skipped.
            if (selectedIds.size() == 0) {
                ToastUtils.show("请选择要删除的记录");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
            // The message includes the current number of selected ids.
            String desc = String.format("确定删除%s条历史记录吗？", String.valueOf(selectedIds.size()));
            dialog.setMessage(desc);

            dialog.setLeftButtonText("取消");
            dialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setRightButtonText("删除");
            dialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();

                    requestDelete(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        }
        // Every branch except the early return reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The page number goes straight to the loader, and its listener treats 1 as the first page.
     */
    @Override
    public void loadPage(int current) {
        presenter.load(current, type);
    }

    /**
     * Stores the title and type in the argument bundle that preInit reads back.
     */
    public static Fragment newInstance(String title, String type) {
        Fragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
