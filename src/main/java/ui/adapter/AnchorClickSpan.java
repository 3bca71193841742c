/*
 * Clickable span for the anchor link in chat text: a click first clears the widget's highlight
 * through the adapter, then calls onActionClick on the adapter's chat listener if one is set.
 */
package ui.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class AnchorClickSpan extends ClickableSpan {

    final LiveChatMessageAdapter adapter;

    AnchorClickSpan(LiveChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(@NonNull View widget) {
        adapter.disableHighlight(widget);
        if (adapter.chatListener != null) {
            adapter.chatListener.onActionClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Fixed color and no underline, overriding the default link look applied by super.
        ds.setColor(Color.parseColor("#f87c7c"));
        ds.setUnderlineText(false);
    }
}
