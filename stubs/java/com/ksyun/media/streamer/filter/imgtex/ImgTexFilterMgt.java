// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

/**
 * The chain of filters applied to the camera picture: set, added to, replaced in, or cleared by a
 * built-in filter type (0 is none).
 */
public class ImgTexFilterMgt {
    public interface OnErrorListener {
        void onError(ImgFilterBase filter, int errno);
    }

    private List<ImgFilterBase> filters;
    private OnErrorListener errorListener;

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** A built-in filter by its type; 0 clears the chain. */
    public void setFilter(GLRender render, int type) {
        // This stub ignores the type and always empties the chain, so getFilter gives null even
        // for a nonzero type, where the SDK installs that built-in filter.
        filters = null;
    }

    public void setFilter(ImgFilterBase filter) {
        filters = new ArrayList<>();
        filters.add(filter);
    }

    public void addFilter(ImgFilterBase filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.add(filter);
    }

    public void replaceFilter(ImgFilterBase old, ImgFilterBase filter) {
        if (filters == null || !filters.contains(old)) {
            addFilter(filter);
        } else {
            filters.set(filters.indexOf(old), filter);
        }
    }

    /** The filters applied now; null when none is. */
    public List<ImgFilterBase> getFilter() {
        return filters;
    }
}
