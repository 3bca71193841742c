package ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.huankuai.live.R
import entity.PayTypenfo
import ui.adapter.RechargePayTypeAdapter
import ui.callback.IntCallback

class PayTypeDf(private val payTypes: List<PayTypenfo>?, private val listener: IntCallback) :
    BaseDialogFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null before the view exists. A null lookup is stored but retried next time.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        return viewCache!![viewId] ?: view?.let { rootView ->
            rootView.findViewById<View?>(viewId).also {
                viewCache!![viewId] = it
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.df_pay_type
    }

    override fun initView(view: View?) {
        val adapter = RechargePayTypeAdapter(payTypes)
        // The root only supplies layout params. The footer is not attached to it.
        val footer = LayoutInflater.from(context).inflate(
            R.layout.item_paytype_footer,
            getCachedView(R.id.root) as FrameLayout?, false
        )
        adapter.addFooterView(footer)
        adapter.setOnItemClickListener(PayTypeItemClickListener(this, adapter))
        (getCachedView(R.id.rv) as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@PayTypeDf.context)
            setAdapter(adapter)
        }
    }

    class PayTypeItemClickListener(
        private val df: PayTypeDf,
        private val adapter: RechargePayTypeAdapter
    ) : OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Assumes the adapter data holds PayTypenfo items.
            val payTypes = adapter.data as MutableList<PayTypenfo>
            val id = payTypes[position].id
            // In checkable mode, picking a new row moves the check. In every case the tapped id is
            // reported. In non-checkable mode, tapping cb toggles that row.
            if (this.adapter.isCheckable && this.adapter.checkedIndex != position) {
                this.adapter.checkedIndex = position
                df.listener.invoke(id)
            } else {
                if (!this.adapter.isCheckable && view.id == R.id.cb) {
                    this.adapter.toggleChecked(position)
                }
                df.listener.invoke(id)
            }
        }

    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache so a recreated view does not get stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
