/*
 * Binds a list of hot-sell product models to list rows. Each row shows the name, thumbnail,
 * optional original price, promo text and sale price. A tap posts a ProductClickEvent on the
 * default EventBus and then opens the product's address in the web screen. The list is created
 * lazily by getItems or adopted on the first addItems call, and later calls grow it; callers must
 * call notifyDataSetChanged themselves after changing it. The view holder looks up its five child
 * views once per inflated row, so binding only sets text and visibility.
 */
package com.evterio.news.page.hotsell;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.news.R;
import com.evterio.news.model.HotSellInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HotSellAdapter extends RecyclerView.Adapter<HotSellAdapter.HotSellViewHolder> {

    /**
     * Null until addItems or getItems first runs; getItemCount treats null as zero rows.
     */
    private List<HotSellInfoModel> items;

    @Override
    public void onBindViewHolder(HotSellViewHolder holder, int position) {
        final HotSellInfoModel item = items.get(position);
        holder.title.setText(item.getName());
        ImageLoader.display(holder.pic,item.getThumbnail(),R.drawable.default_img);
        String salePrice = item.getPrice();
        String shopPrice = item.getOriginalPrice();
        String shopDiscountInfo = item.getPromotionalInfo();

        // Each branch sets visibility both ways because holders are recycled, so a row that hid a
        // view must show it again when the next bound item has the value.
        if (TextUtils.isEmpty(shopPrice)) {
            holder.oldPrice.setVisibility(View.GONE);

        } else {
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setText("￥"+shopPrice);
        }

        if (TextUtils.isEmpty(shopDiscountInfo)) {
            holder.discount.setVisibility(View.GONE);

        } else {
            holder.discount.setVisibility(View.VISIBLE);
            holder.discount.setText(""+shopDiscountInfo);


        }

        // This check runs last on purpose: with no sale price the whole price area is hidden,
        // overriding whatever the two checks above chose for the original price and discount.
        if (TextUtils.isEmpty(salePrice)){
            holder.oldPrice.setVisibility(View.GONE);
            holder.newPrice.setVisibility(View.GONE);
            holder.discount.setVisibility(View.GONE);
        }else{
            holder.newPrice.setVisibility(View.VISIBLE);
            holder.newPrice.setText("￥"+salePrice);

        }
        // A new listener is set on every bind, so the click always uses the item captured for the
        // current position and never one left from a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The event is posted before navigation, so subscribers see the click even though
                // the web screen opens right after. The bundle carries only the address, under
                // WEB_URL.
                final Bundle request = new Bundle();
                request.putString("WEB_URL", item.getAddress());
                ProductClickEvent productClickEvent = new ProductClickEvent();
                productClickEvent.setFlag(true);
                productClickEvent.setCommodityId(item.getCommodityId());
                productClickEvent.setCompanyId(item.getCompanyId());
                productClickEvent.setName(item.getName());
                EventBus.getDefault().post(productClickEvent);
                ActivityRouter.openWeb(v.getContext(), request, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public HotSellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the item's root element are not
        // applied.
        final View view = View.inflate(parent.getContext(), R.layout.fehome_livedetail_hotsell_item, null);
        return new HotSellViewHolder(view);
    }

    /**
     * The first call keeps the caller's list object itself rather than a copy, so later calls
     * append into that same list. Notifying the view is left to the caller.
     */
    public void addItems(List<HotSellInfoModel> items) {
        if (this.items == null) {
            this.items = items;

        } else {
            this.items.addAll(items);

        }

    }

    public class HotSellViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView newPrice;
        private TextView oldPrice;
        private TextView discount;
        private ImageView pic;
        public HotSellViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_hotsell_title);
            newPrice = itemView.findViewById(R.id.item_hotsell_new_price);
            oldPrice = itemView.findViewById(R.id.item_hotsell_old_price);
            discount = itemView.findViewById(R.id.item_hotsell_discount);
            pic = itemView.findViewById(R.id.item_hotsell_pic);
        }
    }

    /**
     * Creates an empty list on demand so callers can clear it before any data has arrived.
     */
    public List<HotSellInfoModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
