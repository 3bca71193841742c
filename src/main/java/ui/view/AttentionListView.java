/*
 * Shows one paged list, either followed users or fans, chosen once by followList, and handles
 * follow and unfollow on its rows. loadData picks the URL and callback for the list type. The
 * callback hands the JSON to handleListResponse, which feeds onDataLoaded or reports a failure.
 * onDataLoaded swaps in an empty-state picture when the first page is empty. Row taps go to the
 * listener classes set in initRefresh, which call back into showDeleteDialog and
 * handleDeleteResponse.
 */
package ui.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.AttentionListBean;
import entity.IntResponseBean;

import java.util.List;

import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiClient;

import org.json.JSONObject;

import ui.adapter.AttentionItemAdapter;
import ui.base.BaseActivity;
import ui.util.ToastUtils;

/**
 * 粉丝与关注列表
 */
public class AttentionListView extends BaseListView<AttentionListBean.AttentionBean, AttentionItemAdapter.ViewHolder> {

    private boolean followList;
    /**
     * Passed unchanged to the server URL builders in loadData.
     */
    private int listType;

    //followlist true 关注列表 false 粉丝列表
    public AttentionListView(BaseActivity context, int type, boolean followList) {
        super(context, LayoutInflater.from(context));
        this.followList = followList;
        this.listType = type;
        // Shows the empty view with a loading caption until the first page arrives.
        showEmptyView();
        showEmptyButton("加载中...", "", null);
    }

    /**
     * Back and outside taps cannot close the dialog, so the user must pick a button; confirming
     * hands userId and the row position to DeleteClickListener.
     */
    void showDeleteDialog(int userId, final int position) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.reminder)
                .setIcon(R.mipmap.logo)
                .setCancelable(false)
                .setMessage(R.string.delete_att)
                .setPositiveButton(context.getString(R.string.ok),
                        new DeleteClickListener(this, userId, position))
                .setNegativeButton(context.getString(R.string.dialog_cancel),
                        new DismissClickListener(this))
                .create().show();
    }

    /**
     * Any code other than "1" shows the server message; a success gives the row at position the
     * follow state followed and redraws it.
     */
    void handleDeleteResponse(int position, boolean followed, JSONObject response) {
        IntResponseBean dataBean = new Gson().fromJson(response.toString(), IntResponseBean.class);
        String code = dataBean.getCode();
        if (!"1".equals(code)) {
            //失败
            ToastUtils.showToast(dataBean.getMsg());
        } else {
            // position is the adapter index captured when the row was tapped.
            adapter.getData().get(position).setAttention(followed);
            adapter.notifyItemChanged(position);
        }
    }

    void handleListResponse(JSONObject response) {
        AttentionListBean dataBean = new Gson().fromJson(response.toString(), AttentionListBean.class);
        // Only code "1" counts as success; anything else shows a toast and marks the load failed.
        if (dataBean.getCode().equals("1")) {
            onDataLoaded(dataBean.getData());
        } else {
            Toast.makeText(context, R.string.string_get_attention_list_failed, Toast.LENGTH_SHORT).show();
            onLoadFailed();
        }
    }

    final void onRequestFailed() {
        Toast.makeText(context, context.getString(R.string.net_connection_failure), Toast.LENGTH_SHORT).show();
        onLoadFailed();
    }

    @Override
    protected void onDataLoaded(List<AttentionListBean.AttentionBean> data) {
        super.onDataLoaded(data);
        // Checked after the base class has handled the page. Only an empty adapter on page 1 shows
        // the empty-state picture, with image and text chosen by list type.
        if (pageNo == 1 && EmptyUtil.isEmpty(adapter.getData())){
            int imgRes, strRes;
            if (followList){
                imgRes = R.mipmap.nofollow;
                strRes = R.string.string_list_no_attention;
            }else {
                imgRes = R.mipmap.nofanc;
                strRes = R.string.fan_no;
            }
            showEmpty(imgRes, context.getString(strRes));
        }
    }

    @Override
    public AttentionItemAdapter createAdapter() {
        return new AttentionItemAdapter(false);
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        adapter.setOnItemClickListener(new AttentionClickListener(this));
        // Registering the icon id is what makes BaseQuickAdapter report its taps to the child
        // click listener set next.
        adapter.addChildClickViewIds(R.id.iv_attentionOrFans);
        adapter.setOnItemChildClickListener(new AttentionChildClickListener(this));
    }

    @Override
    public void loadData() {
        String reqUrl;
        ApiClient.ApiCallback callback;
        if (followList){ //关注列表
            reqUrl = ServerUrls.followListUrl(listType, pageNo);
            callback = new FollowListCallback(this);
        }else { //粉丝列表
            reqUrl = ServerUrls.fansListUrl(listType, pageNo);
            callback = new FanListCallback(this);
        }
        ApiClient.requestWithListener(reqUrl, callback);
    }

}
