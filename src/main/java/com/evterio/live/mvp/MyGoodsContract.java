/*
 * Declares the goods library page's one callback, which receives the loaded goods, or null on
 * failure.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.GoodsInfo;

import java.util.List;

/**
 * What the goods library page is told by {@link MyGoodsPresenter}.
 */
public interface MyGoodsContract {

    interface MyGoodsView extends BaseView {
        void showGoods(List<GoodsInfo> goods);
    }
}
