/*
 * Shows a paged list of either the accounts a user follows or that user's fans. The choice comes
 * from the EXTRA_TYPE launch flag, which defaults to true (the follow list), and the user from
 * EXTRA_UID, which defaults to -1. The flag picks the title, empty-state art, adapter class,
 * request URL and callback, so it has to be set before any of those run. fetchData asks for one
 * page for uid, and parseAttentionList turns the JSON into beans and hands them to the base list
 * or reports a failure. Unfollowing goes through showDeleteDialog; toggleAttention then flips the
 * bean, refreshes that row and posts a RoomSocketEvent.
 */
package ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.huankuai.live.R;

import app.common.ServerUrls;
import app.http.ApiClient;

import entity.AttentionListBean;

import event.RoomSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ui.adapter.AttentionItemAdapter;
import ui.adapter.FollowPageAdapter;

/**
 * 关注、粉丝列表
 */
public class AttentionListActivity extends BaseListActivity<AttentionListBean.AttentionBean, BaseQuickAdapter> {
    /**
     * True for the follow list, false for the fans list.
     */
    private boolean isAttentionList;
    /*   用户id   */
    int uid;

    @Override
    protected void handleIntent(Intent intent) {
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("EXTRA_UID", -1);
            isAttentionList = getIntent().getBooleanExtra("EXTRA_TYPE", true);
        }
    }

    /**
     * Launch helper; the extras it writes are the same keys handleIntent reads back.
     */
    public static void start(Context context, int uid, boolean isAttentionList) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra("EXTRA_UID", uid);
        intent.putExtra("EXTRA_TYPE", isAttentionList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(isAttentionList ? R.string.string_mine_attention : R.string.string_mine_fans));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        showEmptyState(isAttentionList ? R.mipmap.nofollow : R.mipmap.nofanc,
                getString(isAttentionList ? R.string.string_list_no_attention : R.string.fan_no));

        /*   条目点击响应  */
        adapter.setOnItemClickListener(new AttentionItemClickListener(this));

        adapter.setOnItemChildClickListener(new AttentionListClickHandler(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list_title;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The follow list uses FollowPageAdapter; the fans list gets AttentionItemAdapter, built
        // with false because this branch is only reached when isAttentionList is false.
        return isAttentionList ? new FollowPageAdapter() : new AttentionItemAdapter(isAttentionList);
    }
    /**
     * Toasts a network failure and marks the load as failed through the base class.
     */
    final void showNetError() {
        Toast.makeText(activity,
                getString(R.string.net_connection_failure), Toast.LENGTH_SHORT).show();
        onLoadFailed();
    }


    @Override
    protected void fetchData() {
        String url;
        ApiClient.ApiCallback listener;
        // Both branches ask for the base list's current page for uid; only the URL builder and the
        // callback class differ.
        if (isAttentionList) {
            url = ServerUrls.followListUrl(uid, page);
            listener = new AttentionListCallback(this);
        } else {
            url = ServerUrls.fansListUrl(uid, page);
            listener = new AttentionListRetryCallback(this);
        }
        ApiClient.requestWithListener(url, listener);


    }
    void parseAttentionList(JSONObject response) {
        Gson gson = new Gson();
        AttentionListBean info = gson.fromJson(response.toString(), AttentionListBean.class);
        // Only code "1" passes the data to onDataLoaded; any other code shows a toast and calls
        // onLoadFailed.
        if (info.getCode().equals("1")) {
            onDataLoaded(info.getData());
        } else {
            Toast.makeText(AttentionListActivity.this,
                    R.string.string_get_attention_list_failed, Toast.LENGTH_SHORT).show();
            onLoadFailed();

        }
    }
    /**
     * @param position 更改的view的位置
     * @param userid   被关注的用户id
     */
    void showDeleteDialog(int position, int userid) {
        // The dialog is not cancellable, so back and outside taps are ignored. The user must press
        // OK, which hands position and userid to AttentionUnfollowDialogListener, or press cancel.
        new AlertDialog.Builder(this)
                .setTitle(R.string.reminder)
                .setIcon(R.mipmap.launch)
                .setCancelable(false)
                .setMessage(R.string.delete_att)
                .setPositiveButton(getString(R.string.ok), new AttentionUnfollowDialogListener(this, position, userid))
                .setNegativeButton(getString(R.string.dialog_cancel), new DismissOnClickListener(this))
                .create()
                .show();
    }

    /**
     * isAttention is the state before the change. Example: true sets the bean to false, shows
     * following_added on that row and posts ACTION_REFRESH_ATTENTION_LIST with userid and the old
     * value true.
     */
    void toggleAttention(int position, int userid, boolean isAttention, JSONObject data) {

        ((AttentionListBean.AttentionBean) adapter.getData().get(position)).setAttention(!isAttention);
        updateItemIcon(position, !isAttention);
        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST, userid, isAttention));
    }

    /**
     * Returns without doing anything when the row has no bound view holder, for instance when it
     * is scrolled off screen. The bean itself has already been updated by toggleAttention.
     */
    private void updateItemIcon(int position, boolean isAttention) {
        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        // The follow list rebinds the row from its bean. The fans list swaps the icon directly on
        // its AttentionItemAdapter.ViewHolder: followed art for true, add art for false.
        if (isAttentionList) {
            ((FollowPageAdapter) getRecyclerView().getAdapter()).notifyItemChanged(position);

        } else {
            AttentionItemAdapter.ViewHolder vh = (AttentionItemAdapter.ViewHolder) holder;
            if (isAttention) {
                vh.getAttentionOrFansImage().setImageResource(R.mipmap.following_followed);
            } else {
                vh.getAttentionOrFansImage().setImageResource(R.mipmap.following_added);
            }
        }
    }
}
