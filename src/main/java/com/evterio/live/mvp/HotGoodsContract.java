/*
 * Declares the single callback through which a live room's goods panel receives its list of goods.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.GoodsInfo;

import java.util.List;

/** A live room's goods list. */
public interface HotGoodsContract {

    interface HotGoodsView extends BaseView {

        /** The room's goods; empty or null when it sells none or the list failed. */
        void showGoods(List<GoodsInfo> goods);
    }
}
