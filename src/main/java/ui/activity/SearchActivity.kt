/*
 * Shows an anchor search screen. On creation it requests recently viewed anchors and a second
 * anchor list, and the search box sends a keyword query whose results replace that list. The
 * recent request runs in a lifecycle-scoped coroutine, while the list and search requests use Rx
 * subscriptions that are delivered on the main thread and dropped with the activity. The anchor
 * list and the search results share the root_view container: each response clears it and adds a
 * freshly inflated results layout, so the last response to arrive is the one shown. All three
 * paths drive the same status view, and an empty or failed recent request falls back to showing up
 * to three rank avatars.
 */
package ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.toHttpsUrl
import app.common.ServerUrls
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.huankuai.live.R
import com.rxjava.rxlife.lifeOnMain
import com.alibaba.fastjson.JSON
import entity.AnchorInfo
import entity.RankInfo
import entity.SearchAnchorInfo
import room.RoomLauncher
import rxhttp.RxHttp
import rxhttp.toParser
import app.http.AppResponseParser
import app.http.JsonObjectParser
import store.UserPreUtils
import tools.glide.GlideHelper
import ui.adapter.ReAnchorAdapter
import ui.base.BaseActivity
import ui.util.ScreenUtil
import ui.util.SpaceItemDecoration
import ui.view.CircularImage
import ui.view.StatusView

class SearchActivity : BaseActivity() {

    var recentAdapter: ReAnchorAdapter? = null

    /**
     * Looks the view up again on every call; nothing is stored.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Sets the status view to 1 while the request runs; a response with matches sets it back to 0,
     * no match or a failure to 2.
     */
    private fun searchAnchors(keywords: String) {
        findViewById<StatusView>(R.id.status).setStatus(1)
        // The keyword goes into the URL built by ServerUrls, and each response item is parsed as a
        // SearchAnchorInfo.
        val request = RxHttp.get(ServerUrls.searchUserUrl(keywords)).asResponseList(SearchAnchorInfo::class.java)
        request.lifeOnMain(this).subscribe({
            if (it.isEmpty()) {
                // the results of an earlier search go too
                findViewById<LinearLayout>(R.id.root_view).removeAllViews()
                return@subscribe findViewById<StatusView>(R.id.status).setStatus(2)
            }
            // Only Userid, Nickname, Headimg and Baselevel are copied into AnchorInfo objects, the
            // type ReAnchorAdapter takes; other AnchorInfo fields keep their defaults.
            val searchResults = mutableListOf<AnchorInfo>()
            it.forEach {
                val bean = AnchorInfo().apply {
                    Userid = it.Userid
                    Nickname = it.Nickname
                    Headimg = it.Headimg
                    Baselevel = it.Baselevel
                }
                searchResults.add(bean)
            }

            // The layout is inflated against root_view for its layout params but not attached
            // (false), because it is added by hand only after the old content is removed.
            val view =
                LayoutInflater.from(this).inflate(
                    R.layout.layout_search_results,
                    findViewById(R.id.root_view), false
                )
            findViewById<LinearLayout>(R.id.root_view).removeAllViews()
            findViewById<LinearLayout>(R.id.root_view).addView(view)

            val adapter = ReAnchorAdapter(false, searchResults)
            adapter.setOnItemClickListener(object : OnItemClickListener {

                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val anchorInfo = searchResults.get(position)
                    // Search hits open the anchor's detail page by Userid rather than entering a
                    // room, unlike the list from loadAnchors.
                    AnchorDetailActivity.launch(this@SearchActivity, anchorInfo.Userid)
                }

            })

            view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(SpaceItemDecoration(5))
            view.findViewById<RecyclerView>(R.id.rv).adapter = adapter

            findViewById<StatusView>(R.id.status).setStatus(0)
        }, {
            // A failure leaves whatever results were shown before in place, since root_view is not
            // cleared on this path.
            findViewById<StatusView>(R.id.status).setStatus(2)
            Toast.makeText(this, "查找失败", Toast.LENGTH_SHORT).show()
        })

    }

    /**
     * Fills root_view with the anchor list from loveListUrl, built the same way as search results
     * but with clicks entering the anchor's room. It starts right after loadRecent in onCreate, so
     * its status reset and the recent one can land in either order.
     */
    fun loadAnchors() {

        val request = RxHttp.get(ServerUrls.loveListUrl()).asResponseList(AnchorInfo::class.java)
        request.lifeOnMain(this).subscribe({
            val md = it

            val view =
                LayoutInflater.from(this).inflate(
                    R.layout.layout_search_results,
                    findViewById(R.id.root_view), false
                )
            findViewById<LinearLayout>(R.id.root_view).removeAllViews()
            findViewById<LinearLayout>(R.id.root_view).addView(view)

            val adapter = ReAnchorAdapter(false, md)
            adapter.setOnItemClickListener(object : OnItemClickListener {

                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // md is the same list handed to the adapter, so the click position indexes it
                    // directly.
                    val anchorInfo = md.get(position)
                    RoomLauncher(this@SearchActivity).enterRoom(anchorInfo, false)
                }

            })

            view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(SpaceItemDecoration(5))
            view.findViewById<RecyclerView>(R.id.rv).adapter = adapter

            findViewById<StatusView>(R.id.status).setStatus(0)
        }, {
        })

    }


    /**
     * Wires the search box's IME search action, the cancel text and the clear icon.
     */
    private fun initListeners() {
        findViewById<EditText>(R.id.search_edit).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; any other action returns false so the
                // editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keywords = v.text.toString()
                    when {
                        // isBlank also catches input made only of whitespace, such as two spaces,
                        // which shows a toast and sends no request.
                        keywords.isBlank() -> {
                            Toast.makeText(this@SearchActivity, "搜索词不可为空", Toast.LENGTH_SHORT).show()
                            return true
                        }
                    }
                    searchAnchors(keywords)
                    return true
                }
                return false
            }

        })
        findViewById<TextView>(R.id.txt_cancle).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.search_close).setOnClickListener {
            // Clearing the text does not reload or remove the results already shown.
            findViewById<EditText>(R.id.search_edit).setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.setTransparentStatusBar(window)
        setContentView(R.layout.activity_search)

        initListeners()

        loadRecent()

        loadAnchors()
    }

    /**
     * Shows the horizontal recently viewed row for the current user ID from UserPreUtils, or the
     * rank avatars when that list is empty or cannot be fetched.
     */
    private fun loadRecent() {
        findViewById<StatusView>(R.id.status).setStatus(1)

        rxLifeScope.launch({
            // Any exception from the request or its parsing becomes null here, so a network
            // failure takes the same fallback path as an empty list.
            val awaitRecent = try {
                val request = RxHttp.get(ServerUrls.recentLookQueryUrl(UserPreUtils.getMyId()))
                val awaitable = request.toParser(object : AppResponseParser<List<AnchorInfo>>() {})
                awaitable.await()
            } catch (e: Exception) {
                null
            }

            // Without recent visits, the rank list is shown instead
            if (awaitRecent == null || awaitRecent.isEmpty()) {
                loadRankList()
            } else {
                findViewById<TextView>(R.id.recent).visibility = View.VISIBLE
                // The row scrolls horizontally; the decoration is added once per call, and
                // onCreate calls this method once.
                findViewById<RecyclerView>(R.id.recent_rv).layoutManager =
                    LinearLayoutManager(this@SearchActivity, RecyclerView.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.recent_rv).addItemDecoration(SpaceItemDecoration(5))
                val adapter = ReAnchorAdapter(false, awaitRecent)
                adapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val anchorInfo = awaitRecent.get(position)
                        // An anchor counts as live when IsOnline is 1 or recent_broadcasting is
                        // the string "1"; live anchors open their room, and others open their
                        // detail page.
                        if (anchorInfo.IsOnline == 1 || "1" == anchorInfo.recent_broadcasting) {
                            RoomLauncher(this@SearchActivity).enterRoom(anchorInfo, false)
                        } else {
                            AnchorDetailActivity.launch(this@SearchActivity, anchorInfo.Userid)
                        }

                    }
                })
                findViewById<RecyclerView>(R.id.recent_rv).adapter = adapter
            }
            findViewById<StatusView>(R.id.status).setStatus(0)
        }, object : Function1<Throwable, Unit> {
            override fun invoke(p1: Throwable) {
            }
        })
    }

    /**
     * Suspends until the top list arrives, then adds one round avatar per entry to
     * rank_head_group, for at most the first three entries. The response is read as a JSON object
     * whose code must equal 1, and its DataList field holds a JSON array string that fastjson
     * parses into RankInfo. Network errors are not caught here and propagate to the caller.
     */
    suspend fun loadRankList() {
        val get = RxHttp.get(ServerUrls.topListUrl(61, 1))
        val jsonObject = get.toParser(JsonObjectParser()).await()
        if (jsonObject.optInt("code") == 1) {
            val data = jsonObject.optJSONObject("data")
            JSON.parseArray(data?.optString("DataList"), RankInfo::class.java)?.apply {
                findViewById<LinearLayout>(R.id.rank_container).visibility = View.VISIBLE
                // Caps the count at three: 5 entries give subList(0, 3), 2 entries give subList(0,
                // 2), and 0 entries add no avatars even though the container is still made
                // visible.
                var subList = subList(0, if (size > 3) 3 else size)
                for (rankInfo in subList) {
                    val circularImage =
                        LayoutInflater.from(this@SearchActivity)
                            .inflate(
                                R.layout.item_archor_head, findViewById<LinearLayout>(R.id.rank_head_group), false
                            ) as CircularImage
                    // Photo URLs go through toHttpsUrl before Glide loads them into the inflated
                    // CircularImage.
                    GlideHelper.with(this@SearchActivity).load(rankInfo.myphoto.toHttpsUrl())
                        .into(circularImage)
                    // Avatars are appended without clearing the group first.
                    findViewById<LinearLayout>(R.id.rank_head_group).addView(circularImage)
                }
            }
        }
    }
}
