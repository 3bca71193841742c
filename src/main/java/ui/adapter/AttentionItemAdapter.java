/*
 * Renders one row per followed user or follower in a load-more list, with avatar, sex icon, level
 * badge, name with id, real-name line and a follow-state icon. The constructor flag picks which
 * field drives that icon: the follow flag in following mode, the fid value in fans mode. convert
 * skips null entries and passes the rest to bindItem, which sets every view on each call because
 * rows are recycled.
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

import app.storage.UserInfoStore;
import app.util.UrlUtil;

import app.common.AppUtils;

import entity.AttentionListBean;

import ui.global.AppStatus;
import ui.util.ImageLoader;

public class AttentionItemAdapter extends BaseQuickAdapter<AttentionListBean.AttentionBean,AttentionItemAdapter.ViewHolder> implements LoadMoreModule {
    /**
     * Fixed at construction; true means a following list and false a fans list, and only bindItem
     * reads it.
     */
    private boolean attentionMode;//true 关注 false 粉丝


    public AttentionItemAdapter(boolean attentionMode) {
        super(R.layout.item_list_attention);
        this.attentionMode = attentionMode;
    }

    @Override
    protected void convert(ViewHolder holder, AttentionListBean.AttentionBean mMyCareItem) {
            // A null entry leaves the recycled row showing whatever it held before.
            if (mMyCareItem != null) {
                bindItem(holder, mMyCareItem);
            }
    }

    private void bindItem(ViewHolder holder, AttentionListBean.AttentionBean item) {
        String headPicUrl = item.getHeadimg();
        ImageLoader.displayImage(holder.headImage, UrlUtil.withHttps(headPicUrl));
        //性别
        holder.sexImage.setImageResource(item.getUsersex() == 1 ? R.mipmap.profile_male :  R.mipmap.profile_female);
        //头衔
        holder.levelImage.setImageBitmap(AppUtils.getLevelBitmap(AppStatus.application, item.getBaselevel()));
        // A nickname Tom with id 1024 shows as Tom(1024).
        holder.nameView.setText(item.getNickname() + "(" + item.getUserid() + ")");
        holder.signView.setText(item.getUsertruename());
        //当前用户是否是自己
        if (item.getUserid() == UserInfoStore.getUserInfo().getUserid()){
            // The follow icon is hidden only on the signed-in user's own row, and visibility is
            // set both ways so a recycled row does not keep the other state.
            holder.getAttentionOrFansImage().setVisibility(View.GONE);
        } else {
            holder.getAttentionOrFansImage().setVisibility(View.VISIBLE);
        }
        boolean isAttentionOrFans;
        if (attentionMode) {
            isAttentionOrFans = item.isAttention();
        } else {
            // In fans mode a positive fid, such as 12, counts as the followed state, and 0 or
            // below as not.
            isAttentionOrFans = item.getFid() > 0;
        }
        //关注粉丝图片
        if (isAttentionOrFans){
            holder.getAttentionOrFansImage().setImageResource(R.mipmap.following_followed);
        } else {
            holder.getAttentionOrFansImage().setImageResource(R.mipmap.following_added);
        }

    }
    public static class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView headImage; //头像
        private TextView nameView;//昵称
        private ImageView sexImage;//性别
        private ImageView attentionOrFansImage;//关注粉丝按钮
        private ImageView levelImage;//头衔
        private TextView signView;//个性签名

        public ImageView getAttentionOrFansImage() {
            return attentionOrFansImage;
        }


        /**
         * Looks up the six child views once so each bind reuses the references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);
            nameView = itemView.findViewById(R.id.tv_name);
            sexImage = itemView.findViewById(R.id.seximageview);
            attentionOrFansImage = itemView.findViewById(R.id.iv_attentionOrFans);
            levelImage = itemView.findViewById(R.id.level_image);
            signView = itemView.findViewById(R.id.tv_sign);
        }

    }

}
