package ui.hall

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.common.DataLoader
import app.http.RxHttp
import com.chad.library.adapter.base.BaseQuickAdapter
import ui.adapter.HallAnchorAdapter
import ui.util.ScreenUtil
import ui.util.SpaceItemDecoration

/**
 * Suspends until the anchor request completes.
 */
internal suspend inline fun FollowListFragment.loadAnchors() {
    val anchors = RxHttp
        .get(DataLoader.getAnchorList(page, action))
        .toList(AnchorListTypeToken())
        .await()

    // A later page with more than 4 anchors is just appended. The first page or a short result,
    // e.g. 3 anchors, also gets the recommended list.
    if (page != 1 && !anchors.isNullOrEmpty() && anchors.size > 4) {
        setData(anchors)

        adapter.removeEmptyView()

        // One-shot scroll to the top, cleared after first use.
        if (enabled2) {
            enabled2 = false
            recyclerView.scrollToPosition(0)
        }
        return
    } else {
        // first page or a short list: also load the recommended anchors
        val lovers = RxHttp
            .get(DataLoader.getRandomAnchors())
            .toList(AnchorListTypeRef())
            .await()

        // A View can have only one parent, so the footer is detached before it is added again.
        recFooter.parent?.let { container ->
            (container as? ViewGroup)?.removeAllViews()
        }
        adapter.addFooterView(recFooter)

        val layoutManager = GridLayoutManager(context, spanCount)

        recoRy.layoutManager = layoutManager
        recoRy.addItemDecoration(SpaceItemDecoration(ScreenUtil.dpToPx(5f)))
        val anchorAdapter = HallAnchorAdapter(true)
        anchorAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            anchorAdapter.data[position].let {
                JumpUtil.liveAnchor(mContext, it.getId(), "", Constants.FROM_LOVE_LIVE)
            }
        }
        recoRy.adapter = anchorAdapter
        anchorAdapter.setList(lovers)

        setData(anchors)
        adapter.removeEmptyView()

        if (enabled2) {
            enabled2 = false
            recyclerView.scrollToPosition(0)
        }
        return
    }
}
