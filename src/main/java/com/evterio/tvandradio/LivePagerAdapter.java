/*
 * Feeds the pager one TvHomeFragment per LiveTvItem, each titled by the item's name.
 */
package com.evterio.tvandradio;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.business.model.LiveTvItem;
import com.evterio.base.ui.fragment.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePagerAdapter extends BasePagerAdapter {

  private List<LiveTvItem> items;

  public LivePagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  public void addItems(List<LiveTvItem> items) {
    // When no list is held yet or the incoming list is empty, the incoming list replaces the held
    // one; otherwise it is appended, so a list cleared through getItems is refilled in place.
    if (this.items == null || items.size() == 0) {
      this.items = items;
      return;
    }

    this.items.addAll(items);
  }

  public List<LiveTvItem> getItems() {
    if (items == null) {
      items = new ArrayList<>();
    }

    return items;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return items != null && items.get(position) != null ? items.get(position).getName() : "";
  }

  @Override
  protected Fragment createFragment(int position) {
    LiveTvItem item = items.get(position);
    item.setPosition(position);
    return TvHomeFragment.newInstance(item.getTabName(), item.get_id(), position);
  }

  @Override
  public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes the pager treat every existing page as gone on
    // notifyDataSetChanged, so pages are recreated from the new items.
    return POSITION_NONE;
  }
}
