/*
 * Shows the anchor's statistics after a broadcast ends. initView looks up two groups of stat views
 * built from the same child ids, then requests the end-of-live statistics for RoomConfig.anchorId
 * and writes the response into them. With no network the request is skipped with a toast, and an
 * empty or failed response also ends in a toast.
 */
package room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiClient;

import com.huankuai.live.R;

import org.json.JSONObject;

import store.RoomConfig;

import ui.base.BaseFragment;
import ui.util.DateTimeUtil;
import ui.util.ToastUtils;

/**
 * 下播之后主播统计
 **/
public class AnchorEndFragment extends BaseFragment {

    /**
     * Stats for the session just ended, looked up inside the once_data group.
     */
    TextView onceLiveDuration;
    TextView onceAddIntimacy;
    TextView onceAddIntegrate;
    TextView onceAudience;
    TextView onceAddFans;

    /**
     * Counterparts for the whole day, looked up inside the today_data group with the same child
     * ids.
     */
    TextView todayLiveDuration;
    TextView todayAddIntimacy;
    TextView todayAddIntegrate;
    TextView todayAudience;
    TextView todayAddFans;

    private void loadAnchorData() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(R.string.notNetworking);
            return;
        }

        ApiClient
                .getJson(ServerUrls.endLiveStatUrl(RoomConfig.anchorId))
                .subscribe(data -> {
                    // An empty response counts as a load failure, while a body without a data
                    // object or without usernum is silently ignored and leaves the views
                    // unchanged.
                    if (EmptyUtil.isNotEmpty(data)) {
                        JSONObject json = data.optJSONObject("data");
                        if (json == null || !json.has("usernum")) {
                            return;
                        }

                        // The four duration fields arrive as seconds in strings and are scaled to
                        // milliseconds before formatting, so a todaytimes of 90 becomes 90000 ms;
                        // the effective-time values go to the add_intimacy views.
                        String todayLiveDurationStr = DateTimeUtil.formatMillisAsTime(Long.parseLong(json.optString("todaytimes")) * 1000);
                        String todayAddIntimacyStr = DateTimeUtil.formatMillisAsTime(Long.parseLong(json.optString("todayeffectivetimes")) * 1000);
                        String onceLiveDurationStr = DateTimeUtil.formatMillisAsTime(Long.parseLong(json.optString("times")) * 1000);
                        String onceAddIntimacyStr = DateTimeUtil.formatMillisAsTime(Long.parseLong(json.optString("effectivetimes")) * 1000);

                        onceLiveDuration.setText(onceLiveDurationStr);
                        todayLiveDuration.setText(todayLiveDurationStr);

                        onceAddIntimacy.setText(onceAddIntimacyStr);
                        todayAddIntimacy.setText(todayAddIntimacyStr);

                        // Score, audience and fan counts are shown as the raw strings from the
                        // response.
                        onceAddIntegrate.setText(json.optString("score"));
                        onceAudience.setText(json.optString("usernum"));
                        onceAddFans.setText(json.optString("fansnum"));


                    } else {
                        ToastUtils.show(R.string.load_fail);
                    }
                }, error -> {
                    ToastUtils.show(R.string.load_fail);
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_end_anchor;
    }

    @Override
    protected void initView(View current) {
        // Both groups reuse the same child ids, so each lookup is scoped to its own group;
        // searching from the root would return the same view for both sets.
        ViewGroup oleData = current.findViewById(R.id.once_data);

        onceLiveDuration = oleData.findViewById(R.id.live_duration);
        onceAddIntimacy = oleData.findViewById(R.id.add_intimacy);
        onceAddIntegrate = oleData.findViewById(R.id.add_integrate);
        onceAudience = oleData.findViewById(R.id.audience);
        onceAddFans = oleData.findViewById(R.id.add_fans);

        ViewGroup todayData = current.findViewById(R.id.today_data);

        todayLiveDuration = todayData.findViewById(R.id.live_duration);
        todayAddIntimacy = todayData.findViewById(R.id.add_intimacy);
        todayAddIntegrate = todayData.findViewById(R.id.add_integrate);
        todayAudience = todayData.findViewById(R.id.audience);
        todayAddFans = todayData.findViewById(R.id.add_fans);

        // Loading starts only after every field is bound, because the response handler writes into
        // them.
        loadAnchorData();
    }
}
