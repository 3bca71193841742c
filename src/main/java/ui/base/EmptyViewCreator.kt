package ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.huankuai.live.R

/**
 * Inflates the empty-state view for the host's list, without attaching it.
 */
internal class EmptyViewCreator(private val host: BaseListFragment<*, *>) : Function0<ViewGroup> {
    /**
     * Passing the RecyclerView as parent with attachToRoot false applies its layout params to the
     * root without adding it to the list.
     */
    override fun invoke(): ViewGroup {
        return LayoutInflater.from(host.context).inflate(R.layout.view_empty, host.getRecyclerView(), false) as ViewGroup
    }
}
