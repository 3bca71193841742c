/*
 * Lazily finds the empty-state TextView (R.id.empty_status) inside the fragment's empty container,
 * reaching the private container through BaseListFragment.getEmptyContainerOf, so first use also
 * builds the container.
 */
package ui.base;

import android.widget.TextView;

import com.huankuai.live.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyTextLazy extends Lambda<TextView> implements Function0<TextView> {
    final BaseListFragment owner;

    EmptyTextLazy(BaseListFragment owner) {
        super(0);
        this.owner = owner;
    }

    public final TextView invoke() {
        return (TextView) BaseListFragment.getEmptyContainerOf(this.owner).findViewById(R.id.empty_status);
    }
}
