/*
 * Binds RankInfo rows in two layouts, a larger top layout for view type 1 and a plain row for type
 * 2, and implements LoadMoreModule for load-more support. RankTypeDelegate picks each item's type
 * from the layouts map built in init. convert fills the type-specific parts first, then the
 * avatar, nickname, levels and labelled score that both types share.
 */
package ui.adapter

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import app.common.toHttpsUrl
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huankuai.live.R
import entity.RankInfo
import tools.glide.GlideHelper
import ui.util.ScreenUtil
import ui.view.UserLevelView

class RankAdapter(keyStr: String = "亲密度") : BaseDelegateMultiAdapter<RankInfo, BaseViewHolder>(), LoadMoreModule {
    /**
     * This label is placed before each score and is read on every bind; for example, keyStr
     * "Gifts" with num 12 shows "Gifts:12".
     */
    var keyStr: String = keyStr

    init {
        val layouts = SparseIntArray()
        layouts.put(1, R.layout.item_rank_top1)
        layouts.put(2, R.layout.item_rank)
        setMultiTypeDelegate(RankTypeDelegate(layouts))
    }

    override fun convert(holder: BaseViewHolder, item: RankInfo) {
        when (holder.itemViewType) {
            1 -> {
                // The background is looked up by name from the row position, so position 2 uses
                // mipmap ic_rank_bg2; getIdentifier returns 0 when no such resource exists.
                holder.setImageResource(R.id.iv_rank_bg, context.resources.getIdentifier("ic_rank_bg${holder.layoutPosition}", "mipmap", context.packageName))
                val sdv_avatar = holder.getView<View>(R.id.sdv_avatar)
                val layoutParams = sdv_avatar.layoutParams
                // Position 0 gets a 75dp avatar and later top rows get 60dp; the width copies the
                // height to keep the avatar square.
                if (holder.layoutPosition == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_rank_top)
                    layoutParams.height = ScreenUtil.dpToPx(75f)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.bg_rank_top2)
                    layoutParams.height = ScreenUtil.dpToPx(60f)
                }
                layoutParams.width = layoutParams.height
                sdv_avatar.layoutParams = layoutParams
            }
            2 -> {
                holder.setText(R.id.tv_rank, "NO.${item.indexid}")
            }
        }
        GlideHelper.with(context).load(item.myphoto.toHttpsUrl()).into(
            holder.getView<ImageView>(R.id.sdv_avatar)
        )
        holder.setText(R.id.tv_nick_name, item.myname)
        holder.getView<UserLevelView>(R.id.userLevel).setLevels(item.mob_level, item.level)
        holder.setText(R.id.loveness, keyStr + ":" + item.num)
    }
}
