/*
 * Paged list of branch labels for one module, with an optional keyword filter. loadPage asks
 * BranchRepository for a page. The callback registered in preInit puts the results into
 * BranchAdapter and reports to the base class through insertRange, showList and showEmptyView.
 * search stores the keyword and restarts from page 1, so later loadPage calls reuse that keyword.
 */
package com.evterio.discovery.page.branch;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.common.LabelConfig;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.discovery.R;
import com.evterio.discovery.api.BranchRepository;

import java.util.List;

public class BranchFragment extends BaseRecyclerViewFragment {
	private BranchRepository repository;
	private BranchAdapter adapter;

	private String keyword;
	private String moduleId;

	public static BranchFragment newInstance(String moduleId) {
		BranchFragment branchFragment = new BranchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("moduleId", moduleId);
		branchFragment.setArguments(bundle);
		return branchFragment;
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		adapter = new BranchAdapter();
		return adapter;
	}

	@Override
	public void preInit() {
		super.preInit();
		moduleId = getArguments().getString("moduleId");
		repository = new BranchRepository();
		repository.setLoadCallback(new BranchRepository.LoadCallback() {
			@Override
			public void onLabelsLoaded(int currentPage, List<LabelModel> labelModels) {
				if (labelModels != null && labelModels.size() > 0) {
					// Page 1 means a fresh query, so old rows are dropped before the new ones are
					// appended. Later pages only append.
					if (currentPage == 1) {
						adapter.getItems().clear();
						adapter.notifyDataSetChanged();
						showList();
					}
					adapter.addItems(labelModels);
					// Receives the number of rows just added together with the page, for example
					// 10 rows on page 2 gives insertRange(10, 2).
					insertRange(labelModels.size(), currentPage);
					adapter.notifyDataSetChanged();
				}
				else {
					// An empty first page clears the list and shows the empty view. An empty later
					// page reports zero new rows, for example insertRange(0, 3).
					if (currentPage == 1) {
						adapter.getItems().clear();
						adapter.notifyDataSetChanged();
						showEmptyView();
					}
					else {
						insertRange(0, currentPage);
					}
				}
			}
		});
	}

	@Override
	public int getTitleVisibility() {
		setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		TextView textView = (TextView) titleBar.findViewById(R.id.title);
		textView.setText("党支部");
		// Returning GONE hides the fragment's own title bar, so the listener and title set above
		// apply to a bar that is not shown. BranchActivity shows its own toolbar with the same
		// title.
		return View.GONE;
	}

	public void search(String keyword) {
		this.keyword = keyword;
		loadPage(1);
	}

	@Override
	public void loadPage(int page) {
		// The label category id is looked up by name on every load. keyword stays null until
		// search is first called.
		repository.load(keyword, LabelConfig.getIdByName("机构贴"), moduleId, page);
	}
}
