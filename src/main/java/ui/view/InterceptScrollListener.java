/*
 * Scroll listener that, each time its RecyclerView comes to rest, asks the owning
 * LinearInterceptRecyclerView to check first whether it is at the bottom and then whether it is at
 * the top; other scroll states are ignored.
 */
package ui.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class InterceptScrollListener extends RecyclerView.OnScrollListener {
    final LinearInterceptRecyclerView owner;

    InterceptScrollListener(LinearInterceptRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.checkAtBottom();
            owner.checkAtTop();
        }
    }

}
