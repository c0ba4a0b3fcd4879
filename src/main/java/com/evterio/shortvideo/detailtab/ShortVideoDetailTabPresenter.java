package com.evterio.shortvideo.detailtab;

import com.evterio.base.core.presenter.BasePresenter;

/**
 * The presenter of {@link ShortVideoDetailTabActivity}; the pages load their own data.
 */
public class ShortVideoDetailTabPresenter extends BasePresenter<ShortVideoDetailTabContract.View> {
}
