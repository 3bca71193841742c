/*
 * Handles a rank response. When code is 1 and a data object exists, it parses the users array into
 * RankInfo items and hands them to the list. On the first page it also publishes the viewer's
 * hidden state through the fragment's LiveData.
 */
package ui.hall;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import entity.RankHideInfo;
import entity.RankInfo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.json.JSONObject;

import ui.base.BaseListFragment;

final class RankResponseConsumer<T> implements Consumer<JSONObject> {
    final RankTypeFragment fragment;

    RankResponseConsumer(RankTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(JSONObject jSONObject) {
        List list;
        // Any other code, or a missing data object, skips setData, but the page index is still set
        // below.
        if (jSONObject.optInt("code") == 1) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                // 第一页时同时更新“隐身”状态信息
                if (RankTypeFragment.getPageIndexOf(this.fragment) == 1) {
                    MutableLiveData<RankHideInfo> hideInfo = this.fragment.getHideInfoLiveData();
                    RankHideInfo rankHideInfo = new RankHideInfo();
                    // isShow depends only on whether the key is present, and isHide depends on its
                    // boolean value. So ishidden false gives isShow true and isHide 0. With no
                    // key, both are false or 0, and rank falls back to 0 when myrank is absent.
                    rankHideInfo.isShow = optJSONObject.has("ishidden");
                    rankHideInfo.isHide = optJSONObject.optBoolean("ishidden") ? 1 : 0;
                    rankHideInfo.rank = optJSONObject.optInt("myrank");
                    rankHideInfo.hideTip = RankTypeFragment.getHideTipRes(this.fragment);
                    hideInfo.setValue(rankHideInfo);
                }
                list = JSON.parseArray(optJSONObject.optString("users"), RankInfo.class);
                BaseListFragment listFragment = this.fragment;
                listFragment.setData(list);
            }
        }
        // Runs for every delivered response, whatever its code.
        this.fragment.setPageIndex(1);
    }
}
