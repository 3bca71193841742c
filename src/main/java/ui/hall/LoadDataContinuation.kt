/*
 * Loads one page of followed anchors into a FollowListFragment. Later pages with more than four
 * anchors are shown directly. Otherwise recommended anchors are also fetched and shown in a grid
 * attached as the list's footer. Both paths then drop the empty view and run any pending scroll to
 * the top.
 */
package ui.hall

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.common.DataLoader
import room.RoomLauncher
import rxhttp.RxHttp
import rxhttp.toParser
import com.chad.library.adapter.base.BaseQuickAdapter
import ui.adapter.HallAnchorAdapter
import ui.util.ScreenUtil
import ui.util.SpaceItemDecoration

internal suspend fun FollowListFragment.loadAnchors() {
    val anchors = RxHttp
        .get(DataLoader.getAnchorList(FollowListFragment.getPageIndexOf(this), action))
        .toParser(AnchorListTypeToken())
        .await()

    // Page 2 with 5 anchors takes this branch; page 1, or any page with 4 or fewer anchors, takes
    // the recommendation path.
    if (FollowListFragment.getPageIndexOf(this) != 1 && !anchors.isNullOrEmpty() && anchors.size > 4) {
        setData(anchors)

        adapter.removeEmptyView()

        // The flag is cleared before scrolling so later loads don't jump back to the top.
        if (FollowListFragment.isScrollToTopPending(this)) {
            FollowListFragment.setScrollToTopPending(this, false)
            recyclerView.scrollToPosition(0)
        }
        return
    } else {
        // first page or a short list: also load the recommended anchors
        val lovers = RxHttp
            .get(DataLoader.getRandomAnchors())
            .toParser(AnchorListTypeRef())
            .await()

        // A view can have only one parent, so the footer's old container is emptied before the
        // footer is added again; this removes every child of that container.
        FollowListFragment.getFooterViewOf(this).parent?.let { container ->
            (container as? ViewGroup)?.removeAllViews()
        }
        adapter.addFooterView(FollowListFragment.getFooterViewOf(this))

        val layoutManager = GridLayoutManager(context, spanCount)

        val recoRy = FollowListFragment.getRecyclerViewOf(this)
        recoRy.layoutManager = layoutManager
        // The decoration is added only when none is present, so repeated loads don't stack
        // spacing.
        if ((0 until recoRy.itemDecorationCount).none { recoRy.getItemDecorationAt(it) is SpaceItemDecoration }) {
            recoRy.addItemDecoration(SpaceItemDecoration(ScreenUtil.dpToPx(5f)))
        }
        val anchorAdapter = HallAnchorAdapter(true)
        anchorAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            anchorAdapter.data[position].let {
                RoomLauncher(requireActivity()).enterRoom(it, false)
            }
        }
        recoRy.adapter = anchorAdapter
        anchorAdapter.setList(lovers)

        setData(anchors)
        adapter.removeEmptyView()

        if (FollowListFragment.isScrollToTopPending(this)) {
            FollowListFragment.setScrollToTopPending(this, false)
            recyclerView.scrollToPosition(0)
        }
        return
    }
}
