/*
 * Click handler that opens WebActivity on the rule URL from ServerUrls, with "青少年模式" as the title
 * and "TeenMode" as the tag; the teen tip dialog attaches it to its look button.
 */
package ui.activity.teenager;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import app.common.ServerUrls;

import ui.activity.WebActivity;

final class OpenTeenHelpListener implements OnClickListener {
    final Context context;

    OpenTeenHelpListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        WebActivity.start(this.context, ServerUrls.ruleUrl(), "青少年模式", "TeenMode");
    }
}
