/*
 * Clickable span for a user name in a chat row: a click reports the row position the span was
 * built with to the chat listener, if set, then clears the widget's highlight through the adapter.
 */
package ui.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class ChatClickSpan extends ClickableSpan {

    final LiveChatMessageAdapter adapter;
    /**
     * Captured when the span is created; a click reports this stored value even if rows have
     * shifted since.
     */
    final int position;

    ChatClickSpan(LiveChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (adapter.chatListener != null) {
            adapter.chatListener.onUserClick(position);
        }
        adapter.disableHighlight(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Fixed color and no underline.
        ds.setColor(Color.parseColor("#FFBE6B"));
        ds.setUnderlineText(false);
    }
}
