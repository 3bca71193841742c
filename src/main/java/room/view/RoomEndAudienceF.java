/*
 * Fills the audience's end-of-live screen with the anchor's avatar, nickname and id from
 * RoomConfig. It then requests the anchor's end-of-live stats and shows the fans count from them.
 * A missing network or a failed load shows a toast and leaves the count unset, and back closes the
 * hosting activity.
 */
package room.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huankuai.live.R;

import app.common.AppUtils;
import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiClient;

import org.json.JSONObject;

import room.RoomActivity;

import store.RoomConfig;

import tools.glide.ImageLoader;

import ui.base.BaseFragment;
import ui.util.ToastUtils;
import ui.view.CircularImage;

public class RoomEndAudienceF extends BaseFragment {
    CircularImage vHead;
    TextView vNickname;
    TextView vAnchorId;
    TextView vAddFans;

    Unbinder unbinder;
    boolean loaded = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_end_audience;
    }

    @Override
    protected void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        vHead.setBorder(0);

        ImageLoader.loadAvatar(context, RoomConfig.anchorImage, vHead);
        vNickname.setText(RoomConfig.anchorNick);

        vAnchorId.setText(getString(R.string.end_id, RoomConfig.anchorId));
        loadFansCount();
    }

    private void loadFansCount() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(R.string.notNetworking);
            return;
        }

        // The reply is read only if non-empty, and the count is shown only when data holds
        // fansnum; a reply without a data object leaves the text unchanged and shows no toast.
        ApiClient.getJson(ServerUrls.endLiveStatUrl(RoomConfig.anchorId))
                .subscribe(object -> {
                    if (EmptyUtil.isNotEmpty(object)) {
                        JSONObject data = object.optJSONObject("data");
                        // vAddFans is checked because the reply can arrive after unbind has
                        // cleared it.
                        if (data != null && data.has("fansnum") && vAddFans != null) {
                            vAddFans.setText(getString(R.string.end_fans, data.optInt("fansnum", 0)));
                        }
                    } else {
                        ToastUtils.show(R.string.load_fail);
                    }
                }, ex -> {
                    ToastUtils.show(R.string.load_fail);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void back() {
        // Assumes the host is a RoomActivity: any other Context type fails the cast, while a
        // detached fragment gets null and nothing happens.
        RoomActivity activity = (RoomActivity) getContext();
        if (activity != null) {
            activity.finish();
        }
    }
}
