/*
 * Lazy factory for the follow list footer. It inflates view_follow_footer with the fragment's
 * recycler view as parent only for layout params and does not attach it.
 */
package ui.hall;

import android.view.LayoutInflater;
import android.view.View;

import com.huankuai.live.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FooterViewFactory extends Lambda<View> implements Function0<View> {
    final FollowListFragment fragment;

    FooterViewFactory(FollowListFragment followListFragment) {
        super(0);
        this.fragment = followListFragment;
    }

    @Override
    public final View invoke() {
        return LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.view_follow_footer, this.fragment.getRecyclerView(), false);
    }
}
