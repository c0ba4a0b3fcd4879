/*
 * Wraps a BranchRepository of its own. setListener installs a repository callback that forwards
 * each page to the listener, and loadLabels only starts a load, so the listener must be set first
 * for pages to reach it.
 */
package com.evterio.seedingmaster.page.list;

import com.evterio.base.business.model.LabelModel;
import com.evterio.discovery.api.BranchRepository;

import java.util.List;

/**
 * Loads the labels of one module page by page, through the label repository; a failed page comes
 * back as a null list.
 */
public class LabelListPresenter {

    public interface LabelListListener {
        void onLabelsLoaded(int page, List<LabelModel> labels);
    }

    private final BranchRepository repository = new BranchRepository();

    public void setListener(final LabelListListener listener) {
        repository.setLoadCallback(new BranchRepository.LoadCallback() {
            @Override
            public void onLabelsLoaded(int page, List<LabelModel> labels) {
                listener.onLabelsLoaded(page, labels);
            }
        });
    }

    public void loadLabels(int page, String moduleName) {
        // The repository takes the module name first and the page second, the reverse of this
        // method's parameters.
        repository.loadLabels(moduleName, page);
    }
}
