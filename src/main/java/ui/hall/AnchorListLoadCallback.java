/*
 * Takes one page of anchors, drops repeated user ids and passes the rest to the fragment's
 * setData.
 */
package ui.hall;

import entity.AnchorInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ui.base.BaseListFragment;

final class AnchorListLoadCallback<T> implements Consumer<List<AnchorInfo>> {
    final AnchorListFragment fragment;

    AnchorListLoadCallback(AnchorListFragment anchorListFragment) {
        this.fragment = anchorListFragment;
    }

    @Override
    public final void accept(List<AnchorInfo> list) {
        BaseListFragment baseListFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // keep only the first entry of each user id
        HashSet seenIds = new HashSet();
        ArrayList arrayList = new ArrayList();
        Iterator<AnchorInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            AnchorInfo info = iterator.next();
            // HashSet.add returns false for an id already seen, so the order of first appearance
            // is kept: ids 7, 3, 7 give 7, 3. The set is new on each call, so repeats across pages
            // are not removed.
            if (seenIds.add(info.Userid)) {
                arrayList.add(info);
            }
        }
        baseListFragment.setData(TypeIntrinsics.asMutableList(arrayList));
    }
}
