/*
 * Clickable span for thanking a sender: a click fills in the thanks text for the message's first
 * user, marks the bean as thanked, then asks the adapter to rebind the stored row position.
 */
package ui.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import entity.ChatMessageBean;

class ThanksClickSpan extends ClickableSpan {

    final LiveChatMessageAdapter adapter;
    final ChatMessageBean bean;
    final int position;

    ThanksClickSpan(LiveChatMessageAdapter adapter, ChatMessageBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // userInfos[0] is read without a check, so the bean must have at least one user entry.
        adapter.fillThanksFont(bean.userInfos[0]);
        bean.isThanks = true;
        adapter.notifyItemChanged(position);

    }
}
