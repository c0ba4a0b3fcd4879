/*
 * Renders goods rows with a rank, name, price, optional struck-through original price, thumbnail,
 * and optional promotional and tag labels. Each optional view is shown only when its text is
 * non-empty and hidden otherwise. Every view's visibility and colours are set on each bind, so a
 * recycled row keeps nothing from its previous item. The buy button's visibility is fixed for the
 * adapter's lifetime by the constructor flag.
 */
package com.evterio.live.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.model.GoodsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    private boolean showBuyButton;

    public HotGoodsAdapter(int layoutResId, @Nullable List<GoodsInfo> data,boolean showBuyButton) {
        super(layoutResId, data);
        this.showBuyButton=showBuyButton;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        TextView buyButton= helper.getView(R.id.buy);
        if(showBuyButton)
            buyButton.setVisibility(View.VISIBLE);
        else
            buyButton.setVisibility(View.GONE);
        TextView oldPriceTxt=helper.getView(R.id.oldprice);
        // The strike-through is set on every bind, before it is known whether the original price
        // will be shown, so the view is styled whenever it becomes visible.
        oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The rank is the layout position plus one, so the first row shows 1 and the fifth shows
        // 5.
        helper.setText(R.id.order, String.valueOf(helper.getLayoutPosition() + 1));



        TextView goodsName = helper.getView(R.id.goodsName);
        goodsName.setText("" + item.getName());

        TextView newPriceTxt=helper.getView(R.id.newprice);
        newPriceTxt.setText("¥ "+item.getPrice());

        if (!TextUtils.isEmpty(item.getOriginalPrice())) {
            oldPriceTxt.setVisibility(View.VISIBLE);
            oldPriceTxt.setText("原价 " + item.getOriginalPrice());
        }else{
            oldPriceTxt.setVisibility(View.GONE);
        }
        ImageView thumbIv = helper.getView(R.id.goodsThumb);

        ImageLoader.loadImage(thumbIv,item.getThumbnail(),R.drawable.base_square_default_img);

        TextView hotTxt=helper.getView(R.id.tv_item_goods_hot);
        TextView helpTxt=helper.getView(R.id.tv_item_goods_help);
        String promotionalInfo=item.getPromotionalInfo();
        String tag=item.getTag();
        if(TextUtils.isEmpty(promotionalInfo))
        {
            hotTxt.setVisibility(View.GONE);
        }else{
            hotTxt.setVisibility(View.VISIBLE);
            hotTxt.setText(promotionalInfo);
        }
        if(TextUtils.isEmpty(tag))
        {
            helpTxt.setVisibility(View.GONE);
        }else{
            helpTxt.setVisibility(View.VISIBLE);
            helpTxt.setText(tag);
        }
        View itemLine = helper.getView(R.id.item_line);
        // Each TextColorUtils call passes two alternative resources and leaves the choice between
        // them to that helper, so the row's look follows the helper's current setting each time
        // the row is bound.
        TextColorUtils.setTextColor(goodsName, R.color.color_FFFFFF,R.color.color_2D2931);
        TextColorUtils.setBackgroundResource(hotTxt, R.drawable.item_hot_goods_hot_shape, R.drawable.item_hot_goods_hot_light_shape);
        TextColorUtils.setTextColor(hotTxt, R.color.color_FFD32E,R.color.color_FF891D);
        TextColorUtils.setBackgroundResource(helpTxt, R.drawable.item_hot_goods_help_shape, R.drawable.item_hot_goods_help_light_shape);
        TextColorUtils.setTextColor(helpTxt, R.color.color_91FFAA,R.color.color_28D983);
        TextColorUtils.setTextColor(newPriceTxt, R.color.color_F25454,R.color.color_FA4949);
        TextColorUtils.setBackgroundColor(itemLine, R.color.color_474747,R.color.color_EAE9EA);
        TextColorUtils.setBackgroundResource(buyButton, R.drawable.item_shop_buy_icon, R.drawable.item_shop_buy_light_icon);
    }
}
