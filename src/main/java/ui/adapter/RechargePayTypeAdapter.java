/*
 * Binds pay-method rows from PayTypenfo items; each row shows the item name with an icon and a
 * background chosen by keywords in that name.
 */
package ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import entity.PayTypenfo;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RechargePayTypeAdapter extends BaseQuickAdapter<PayTypenfo, BaseViewHolder> {
    
    public RechargePayTypeAdapter() {
        // Mask 1 marks the list as defaulted, so the no-argument form ends up calling the list
        // constructor with null.
        this(null, 1, null);
    }
    
    public RechargePayTypeAdapter(List<PayTypenfo> list) {
        super(R.layout.item_recharge_paytype, list);
    }
    
    public /* synthetic */ RechargePayTypeAdapter(List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 1 of mask is set, the given list is replaced with null; when it is clear, the
        // list is passed through unchanged.
        this((mask & 1) != 0 ? null : list);
    }
    

    @Override
    protected void convert(BaseViewHolder holder, PayTypenfo item) {
        // Registers the text view as a child-click target on each bind, so taps on it reach the
        // adapter's child click listener.
        addChildClickViewIds(R.id.item_paytype);
        TextView mPayTypeTV = (TextView) holder.getView(R.id.item_paytype);
        String str = item.name;
        // The first keyword is checked first, so a name containing both keywords gets the first
        // icon and background.
        if (str.contains("支付")) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_pay_alipay);
            mPayTypeTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.itemView.setBackgroundResource(R.drawable.bg_apliy_pay);
        } else {
            String str2 = item.name;
            if (str2.contains("微信")) {
                Drawable drawable2 = getContext().getResources().getDrawable(R.mipmap.ic_pay_wechat);
                mPayTypeTV.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                holder.itemView.setBackgroundResource(R.drawable.bg_chat_pay);
            }
        }
        holder.setText(R.id.item_paytype, item.name);
    }
}
