/*
 * Binds followed users into a load-more list where each row shows avatar, level badge, nickname, a
 * formatted id line and two text buttons. Both button labels flip on the entry's flags: the follow
 * button on isAttention and the pin button on getIsTop. All strings and the level bitmap come from
 * the adapter's own context, and every view is set on each bind so recycled rows carry no stale
 * text.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import app.util.UrlUtil;

import app.common.AppUtils;

import entity.AttentionListBean;

import ui.util.ImageLoader;

public class FollowPageAdapter extends BaseQuickAdapter<AttentionListBean.AttentionBean, FollowPageAdapter.ViewHolder> implements LoadMoreModule {

    public FollowPageAdapter() {
        super(R.layout.item_follow_page);
    }

    @Override
    protected void convert(ViewHolder holder, AttentionListBean.AttentionBean bean) {
        // Entries reach bindItem without a null check, so the list must hold non-null items.
        bindItem(holder, bean);
    }

    private void bindItem(ViewHolder holder, AttentionListBean.AttentionBean item) {
        String headPicUrl = item.getHeadimg();
        ImageLoader.displayImage(holder.headImage, UrlUtil.withHttps(headPicUrl));
        //头衔
        holder.levelImage.setImageBitmap(AppUtils.getLevelBitmap(getContext(), item.getBaselevel()));
        holder.nameView.setText(item.getNickname());
        // The id line fills the string_idx format with the user id rather than showing a
        // signature.
        holder.signView.setText(getContext().getString(R.string.string_idx, item.getUserid()));
        //关注按钮
        holder.followView.setText(item.isAttention() ? getContext().getString(R.string.string_close_follow) :
                getContext().getString(R.string.v_concern));
        //置顶按钮
        holder.topView.setText(item.getIsTop() ? getContext().getString(R.string.string_close_top) :
                getContext().getString(R.string.string_top));

    }

    public static class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView headImage; //头像
        private TextView nameView;//昵称
        private ImageView levelImage;//头衔
        private TextView signView;//个性签名
        private TextView followView;//关注按钮
        private TextView topView;//置顶按钮


        /**
         * Finds the six child views once per holder so binds reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);
            nameView = itemView.findViewById(R.id.tv_name);
            levelImage = itemView.findViewById(R.id.level_image);
            signView = itemView.findViewById(R.id.tv_sign);
            followView = itemView.findViewById(R.id.tv_follow);
            topView = itemView.findViewById(R.id.tv_top);

        }

    }
}
