/*
 * Drives the profile ("mine") screen. initView wires pull-to-refresh and requests the user's info
 * from MyInfo, and onResume registers this fragment as MineBodyView's listener. The listener
 * callbacks then open the matching activity or web page. The QR action keeps the PermissionHelper
 * returned by ScanPermissionHelper, so permission results forwarded in onRequestPermissionsResult
 * reach it.
 */
package ui.hall

import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ServerUrls
import app.gift2.ScanPermissionHelper
import app.util.Md5Util
import app.util.PermissionHelper
import com.huankuai.live.R
import java.util.Date
import store.MyInfo
import store.UserPreUtils
import ui.activity.AboutActivity
import ui.activity.AttentionListActivity
import ui.activity.EditDataActivity
import ui.activity.EditHeadImageActivity
import ui.activity.MessageCenterActivity
import ui.activity.ReChargeDetailActivity
import ui.activity.SettingActivity
import ui.activity.WebActivity
import ui.base.BaseFragment
import ui.util.DateTimeUtil
import ui.view.MineBodyView

open class MineFragment : BaseFragment(), MineBodyView.OnMineListener {

    private lateinit var permissionUtil : PermissionHelper

    private fun loadUserInfo() {
        MyInfo.get().updateMyInfo(MineRefreshInfoListener(this))
    }

    private val viewCache = HashMap<Int, View>()

    open fun findCachedView(id: Int): View? {
        // The return inside the lambda exits the method, so an absent view gives null and nothing
        // is cached.
        return viewCache.getOrPut(id, {
            view?.findViewById<View?>(id) ?: return null
        })
    }

    override fun onMineItemClick(msg: String?, index: Int) {
        var intent: Intent? = null
        // Items are matched by their displayed label text, so an unmatched label does nothing. Web
        // entries open at once, while only About and the balance entry set intent, which is
        // started once after the match.
        when(msg)
        {
            "我的等级"->
               WebActivity.start(context, ServerUrls.myLevelUrl(), msg, "mylevel")
            "联系我们"->
               WebActivity.start(context, ServerUrls.serviceButtonUrl(UserPreUtils.getAccount(),  MyInfo.get().getNickName(), MyInfo.get().getUserSex()), msg, 0)


            "我的排行"->
               WebActivity.start(context, ServerUrls.rankingUrl(), msg, "ranking")
            "我的收入"->
               WebActivity.start(context, ServerUrls.profitUrl(), msg, 1)
            "我的保险箱"-> {
                // The timestamp is a 12-digit string that runs from year down to minute. verify is
                // the lowercase md5 of the account plus a fixed salt, and the token is the
                // lowercase md5 of verify plus that timestamp. Both the token and the timestamp
                // are passed to safeDepositUrl.
                val currentDate = DateTimeUtil.formatDate(Date(),
                    "yyyyMMddHHmm"
                )
                val account = UserPreUtils.getAccount()
                // 校验值：md5(md5(账号 + 盐) + 时间戳)
                val verify =
                    Md5Util.md5(account + "SAFE_BOX_SALT_PLACEHOLDER").lowercase()
                val mHttpUrl =
                    Md5Util.md5(verify + currentDate).lowercase()
                WebActivity.start(context, ServerUrls.safeDepositUrl(mHttpUrl, currentDate), msg, 0)
            }
            "关于"-> intent = Intent(
                requireActivity(),
                AboutActivity::class.java
            )
            "账户余额"-> intent = Intent(
                context,
                ReChargeDetailActivity::class.java
            )
        }

        intent?.let {
            startActivity(intent)
        }
    }

    override fun onNameClick() {
        startActivity(Intent(context, EditDataActivity::class.java))
    }

    override fun onAttentionClick() {
        AttentionListActivity.start(context, MyInfo.get().getUserid(), true)
    }

    override fun onFansClick() {
        AttentionListActivity.start(context, MyInfo.get().getUserid(), false)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fargment_mine
    }

    override fun onMessageClick() {
        startActivity(Intent(context, MessageCenterActivity::class.java))
    }

    override fun initView(view: View?) {
        // Refreshes go through MineSwipeRefreshListener, and the first load is requested right
        // after.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(MineSwipeRefreshListener(this))
        loadUserInfo()
    }

    override fun onQrCodeClick() {
        permissionUtil = ScanPermissionHelper.openScanner(requireActivity(),this)
    }

    override fun onCopyClick() {
        startActivity(Intent(context, EditHeadImageActivity::class.java))
    }

    override fun onSettingClick() {
        startActivity(Intent(requireActivity(), SettingActivity::class.java))
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is torn down, so views of the old layout are not returned.
        clearViewCache()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults)
        permissionUtil.onRequestResult(
            requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached again on every resume rather than once in initView.
        requireView().findViewById<MineBodyView>(R.id.mineFraBodyView).setOnMineListener(this)
    }
}
