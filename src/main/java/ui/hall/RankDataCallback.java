/*
 * Applies a rank list response to RankListFragment. With code 1, it publishes hide info on the
 * first page and sets the DataList entries as the list data.
 */
package ui.hall;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import entity.RankHideInfo;
import entity.RankInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

import ui.base.BaseListFragment;

final class RankDataCallback<T> implements Consumer<JSONObject> {
    final RankListFragment fragment;

    RankDataCallback(RankListFragment rankListFragment) {
        this.fragment = rankListFragment;
    }

    @Override
    public final void accept(JSONObject jSONObject) {
        if (jSONObject.optInt("code") == 1) {
            // getPageSize returns the page index, so this runs only for page 1.
            if (RankListFragment.getPageSize(this.fragment) == 1) {
                MutableLiveData<RankHideInfo> hideInfoLiveData = this.fragment.getHideInfoLiveData();
                RankHideInfo rankHideInfo = new RankHideInfo();
                // isShow records whether the response carries an isHide key at all; isHide and
                // rank default to 0 when absent.
                rankHideInfo.isShow = jSONObject.has("isHide");
                rankHideInfo.isHide = jSONObject.optInt("isHide");
                rankHideInfo.rank = jSONObject.optInt("rank");
                rankHideInfo.hideTip = RankListFragment.getHideTip(this.fragment);
                hideInfoLiveData.setValue(rankHideInfo);
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("data");
            // optJSONObject returns null when data is missing, which leaves the list untouched.
            if (optJSONObject2 != null) {
                List results = JSON.parseArray(optJSONObject2.optString("DataList"), RankInfo.class);
                BaseListFragment baseListFragment = this.fragment;
                Intrinsics.checkNotNullExpressionValue(results, "results");
                baseListFragment.setData(results);
            }
        }
        // Runs on every response, including one with another code.
        this.fragment.showEmptyState(1);
    }
}
