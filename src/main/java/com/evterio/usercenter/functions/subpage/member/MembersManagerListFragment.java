/*
 * Shows one page of a circle's members inside the tabbed member screen. pageType 0 lists joined
 * members sorted by fan count in descending order, and pageType 1 lists invited ones. loadData
 * reads the arguments and calls reload, which builds a JSON query from pageIndex and pageSize and
 * hands it to the presenter. Results come back through onMembersLoaded, which replaces or extends
 * the members list the adapter renders. Tapping a row's button stores selectedIndex and opens a
 * sheet or dialog; mute, unmute and remove requests show loadingDialog, and the presenter
 * callbacks dismiss it and patch the row at selectedIndex.
 */
package com.evterio.usercenter.functions.subpage.member;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.usercenter.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MembersManagerListFragment extends BaseFragment<MembersManagerPresenter> implements MembersManagerContract.MembersView {
	private ActionSheetDialog optionsDialog;
	private ConfirmDialog deleteDialog;
	/**
	 * The adapter is built over this list. Every change below is followed by notifyDataSetChanged
	 * rather than going through the adapter's own data methods.
	 */
	private List<MemberModel> members;
	private MembersManagerListAdapter adapter;
	
	private String circleId;
	private int pageType;//0:全部成员/  1:邀请成员
	/**
	 * A page that returns fewer than this many members marks the end of the list.
	 */
	private int pageSize = 10;
	
	/**
	 * Position of the row whose action was last opened, or -1 until a row is tapped. The mute and
	 * removal callbacks act on this index.
	 */
	private int selectedIndex = -1;
	private LoadingDialog loadingDialog;
	
	@Override
	protected int getLayoutId() {
		return R.layout.base_recyclerview_layout;
	}
	
	@Override
	protected MembersManagerPresenter createPresenter() {
		return new MembersManagerPresenter();
	}
	
	/**
	 * The page argument is the pager position. It serves both as the adapter mode and as pageType.
	 */
	public static MembersManagerListFragment newInstance(int page, String circleId) {
		MembersManagerListFragment fragment = new MembersManagerListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("page", page);
		bundle.putString("circleId", circleId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected void initViews(View rootView) {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefresh);
		refreshLayout.setEnableLoadMore(true);
		
		members = new ArrayList<>();
		adapter = new MembersManagerListAdapter(R.layout.uc_membersmanagerlist_itemview_layout,
						members, getArguments().getInt("page",-1));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Every row except the first gets a 1dp top gap, which draws separators between
				// rows but none above the list.
				if (parent.getChildAdapterPosition(view) !=0) {
					outRect.top = ScreenUtils.dp2px(1.0F);
				}
			}
		});
		
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				selectedIndex = position;
				// pageType is set in loadData. On the invite tab a tap offers deletion; otherwise
				// it opens the mute and remove sheet.
				if (pageType == 1) {
					showDeleteDialog(members.get(position));
				} else {
					showMemberActions(members.get(position));
				}
				
			}
		});
	}
	
	@Override
	protected void loadData() {
		//加载中的占位布局
		adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage("处理中");
		circleId = getArguments()!=null ? getArguments().getString("circleId") : "";
		pageType = getArguments()!=null ? getArguments().getInt("page") : 0;
		// Always restarts at the first page, so onMembersLoaded clears the list before adding the
		// result.
		pageIndex = 1;
		reload();
	}
	
	@Override
	public void reload() {
		JSONObject param = new JSONObject();
		// Example: page 2 of the all-members tab sends currentPage 2, pageNum 10, a fanCount sort
		// of -1, and a conditionParam holding status "1" and the circle id.
		param.put("currentPage", pageIndex);
		param.put("pageNum", pageSize);
		JSONObject conditionParam = new JSONObject();
		// Only the all-members tab filters on status "1" and sorts. The invite tab sends just the
		// circle id.
		if (pageType == 0) {
			//全部成员
			conditionParam.put("status", "1");
			//倒序
			JSONObject sort = new JSONObject();
			sort.put("fanCount", -1);
			param.put("sort", sort);
		}
		conditionParam.put("circleId", circleId);
		param.put("conditionParam", conditionParam);
		presenter.queryMembers(param.toString());
	}
	
	@Override
	public void finishLoading(boolean success) {
		if (refreshLayout == null) return;
		// Page 1 means a refresh. Any other page was a load-more, and a failed one steps pageIndex
		// back by one.
		if (pageIndex == 1) {
			refreshLayout.finishRefresh(success);
		} else {
			if (!success) {
				pageIndex--;
			}
			refreshLayout.finishLoadMore(success);
		}
	}
	
	@Override
	public void showMessage(String msg) {
		ToastUtils.show(msg);
	}
	
	@Override
	public void onMembersLoaded(List<MemberModel> members) {
		// Example with pageSize 10: a 10-row page sets hasMore true and a 7-row page sets it
		// false. Page 1 replaces the list; later pages append.
		if (members != null && members.size() > 0 ) {
			if (members.size() < pageSize) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			if (pageIndex == 1) this.members.clear();
			this.members.addAll(members);
			adapter.notifyDataSetChanged();
			finishLoading(true);
		} else {
			// An empty or null first page is reported as a failed refresh, and the list is emptied
			// so the empty view shows. An empty later page ends the load-more as successful.
			if (pageIndex == 1) {
				finishLoading(false);
				this.members.clear();
				adapter.notifyDataSetChanged();
				adapter.setEmptyView(emptyView);
			} else {
				finishLoading(true);
			}
		}
	}
	
	@Override
	public void onMemberRemoved(boolean removeSuccess) {
		loadingDialog.dismiss();
		// Nothing changes unless a row was picked and the result was a success. In that case the
		// row at selectedIndex is dropped, and the empty view shows once the list runs out.
		if (selectedIndex > -1 && removeSuccess) {
			members.remove(selectedIndex);
			adapter.notifyDataSetChanged();
			if (members.size() == 0) {
				adapter.setEmptyView(emptyView);
			}
		}
	}
	
	@Override
	public void onSpeakStatusChanged(int speakStatus) {
		loadingDialog.dismiss();
		// Updates the stored model's speakStatus in place, so the row redraws with or without the
		// banned label. The set call writes the same object back.
		if (selectedIndex > -1 ) {
			MemberModel model = members.get(selectedIndex);
			model.setSpeakStatus(speakStatus);
			members.set(selectedIndex, model);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void showDeleteDialog(final MemberModel model) {
		// A fresh dialog is built on each tap and kept in deleteDialog so the button listeners can
		// dismiss it.
		deleteDialog = new ConfirmDialog(getActivity());
		deleteDialog.setMessage("确定要删除吗？");
		deleteDialog.setConfirmText("确定");
		deleteDialog.setCancelText("取消");
		deleteDialog.setLeftButtonClickListener(new View.OnClickListener(){
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				deleteDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		deleteDialog.setRightButtonClickListener(new View.OnClickListener(){
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				deleteDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		deleteDialog.show();
	}
	
	private void showMemberActions(MemberModel model) {
		ActionSheetDialog.ActionDialogBuilder builder  = new ActionSheetDialog.ActionDialogBuilder(getActivity());
		// Speak status 0 is the banned state, so the sheet offers unmute; any other value offers a
		// red mute item. The remove item is added in both cases.
		if (model.getSpeakStatus() == 0) {
			builder.addItem("解除禁言", new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// optionsDialog is assigned by create() below before the sheet is shown, so it
					// is set by the time an item can be tapped.
					optionsDialog.dismiss();
					unmuteMember(model.getMemberId());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			builder.addItem("禁言该用户", Color.parseColor("#ff0000"), new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					optionsDialog.dismiss();
					banMember(model.getMemberId());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		builder.addItem("移出圈子", Color.parseColor("#ff0000"),new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				optionsDialog.dismiss();
				removeMember(model.getMemberId());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		optionsDialog = builder.create();
		optionsDialog.show();
	}
	
	private void unmuteMember(String memberId) {
		// loadingDialog stays up until onSpeakStatusChanged dismisses it. The request body holds
		// only the circle and member ids.
		loadingDialog.show();
		JSONObject param = new JSONObject();
		param.put("circleId", circleId);
		param.put("memberId", memberId);
		presenter.requestUnmute(param.toString());
	}
	
	private void banMember(String memberId) {
		loadingDialog.show();
		JSONObject param = new JSONObject();
		param.put("circleId", circleId);
		param.put("memberId", memberId);
		presenter.requestBan(param.toString());
	}
	
	private void removeMember(String memberId) {
		// Removal ends in onMemberRemoved, which dismisses the loading dialog and drops the row at
		// selectedIndex on success.
		loadingDialog.show();
		JSONObject param = new JSONObject();
		param.put("circleId", circleId);
		param.put("memberId", memberId);
		presenter.requestRemove(param.toString());
	}
}
