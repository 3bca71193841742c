/*
 * Shows online users in a RecyclerView backed by a SortedList whose order and change notifications
 * come from UserSortCallback. addUser and removeUser edit the sorted list directly, and the list's
 * callback tells this adapter what changed. Binding loads each avatar and a rank or level icon,
 * stores the user in the row's tag, and attaches click and long-click listeners that call
 * OnUserItemListener.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import app.common.AppUtils;
import app.common.EmptyUtil;
import entity.UserDetailInfo;

import java.util.List;

import store.RoomConfig;
import ui.util.ImageLoader;
import ui.util.UiUtils;

/**
 * 用户详情adapter,用于展示在线用户列表
 */
public class UserDetailAdapter extends RecyclerView.Adapter<UserDetailAdapter.UserViewHolder> {
    
    /**
     * Created in the constructor before any user is added; UserSortCallback.compare keeps its
     * order.
     */
    private final SortedList<UserDetailInfo> sortedList;
    private Context context;
    /**
     * Package-private so the click listeners can read it when an event happens; while it is null,
     * taps are ignored and long presses are not consumed.
     */
    UserDetailAdapter.OnUserItemListener listener;
    
    public UserDetailAdapter(Context context, List<UserDetailInfo> users) {
        this.context = context;
        
        // This adapter is passed as the one to notify of inserts, removals, moves and changes.
        sortedList = new SortedList<>(UserDetailInfo.class, new UserSortCallback(this, this));
        
        // 排序
        if (EmptyUtil.isNotEmpty(users)) {
            for (int i = 0; i < users.size(); i++) {
                addUser(users.get(i));
            }
            // Each add was already reported through the callback; this also refreshes the whole
            // list once.
            notifyDataSetChanged();
        }
    }
    
    public void addUser(UserDetailInfo info) {
        // A user whose id equals the room's anchorId is dropped and never appears in the list.
        if (info.getUserid() != RoomConfig.anchorId) {// 主播不加入列表
            sortedList.add(info);
        }
    }
    
    public void setOnItemClickListener(UserDetailAdapter.OnUserItemListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(UserDetailAdapter.UserViewHolder holder, int position) {
        UserDetailInfo info = sortedList.get(position);
        String url = info.getHeadImg();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "https://" + url;
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrl(holder.avatarView, url);
        } else {
            // A null or empty URL shows the bundled default head image.
            ImageLoader.loadRes(holder.avatarView, R.mipmap.defaulthead);
        }

        // 非负时显示城主图标, 否则按等级显示图标
        int rankIcon = UiUtils.getRankIcon(info);
        // A non-negative rank icon of 0 or 1 picks one of two fixed rank images; a negative value
        // falls back to the level icon for info.level.
        if (rankIcon >= 0) {
            if (rankIcon == 0) {
                ImageLoader.loadRes(holder.levelView, R.mipmap.dialog_cityowner_cityman);
            } else if (rankIcon == 1) {
                ImageLoader.loadRes(holder.levelView, R.mipmap.dialog_cityowner_citywoman);
            }
        } else {
            int levelIcon = AppUtils.getLevelIcon(context, info.level);
            ImageLoader.loadRes(holder.levelView, levelIcon);
        }
        // Stores the bound user on the row, so code that holds only the view can read it.
        holder.itemView.setTag(info);
        // Each bind replaces the listeners on a recycled row; they hold the holder rather than a
        // position, so clicks use the position current at click time.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));// 单击事件
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));// 长按事件
    }
    
    public void removeUser(UserDetailInfo info) {
        // 更新移除
        sortedList.remove(info);
    }
    
    @Override
    public int getItemCount() {
        return sortedList.size();
    }
    
    @Override
    public UserDetailAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every row inflates image_grid_title, whatever the view type.
        View view = LayoutInflater.from(context).inflate(R.layout.image_grid_title, parent, false);
        return new UserDetailAdapter.UserViewHolder(view);
    }
    
    public interface OnUserItemListener {
        
        void onItemClick(View v, RecyclerView.ViewHolder holder, int pos);
        
        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos);
    }
    
    class UserViewHolder extends RecyclerView.ViewHolder {
        
        private SimpleDraweeView avatarView;// 展示头像
        private SimpleDraweeView levelView;// 等级图标
        
        public UserViewHolder(View itemview) {// itemView=image_grid_title
            super(itemview);
            avatarView = itemview.findViewById(R.id.ItemImage);
            levelView = itemview.findViewById(R.id.itemlevel);
        }
    }
}
