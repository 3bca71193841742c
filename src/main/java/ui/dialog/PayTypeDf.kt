/*
 * Shows payment types in a list inside a dialog fragment. A tap closes the dialog and passes the
 * chosen item's paytype to listener. Views are looked up through getCachedView, which stores each
 * findViewById result until onDestroyView clears the store.
 */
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

class PayTypeDf(private val payTypes: List<PayTypenfo>?, val listener: IntCallback) :
    BaseDialogFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Checks the cache first, then searches the fragment's root view. Before a view exists it
     * returns null and caches nothing.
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

    override fun initView(view: View) {
        val adapter = RechargePayTypeAdapter(payTypes)
        // The root FrameLayout is passed only for layout params, with attachToRoot false, because
        // the adapter adds the footer itself.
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
            df.dismissAllowingStateLoss()
            // position indexes the stored adapter's data list.
            df.listener.accept(this.adapter.data[position].paytype)
        }

    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing the cache keeps views from the destroyed hierarchy from being returned once the
     * view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
