/*
 * Opens WebActivity with an empty "type", the URL from ServerUrls.pcScanLoginUrl() as "webUrl" and
 * the zxing_webtitle string as "webTitle".
 */
package ui.activity;

import android.content.Intent;
import android.view.View;

import com.huankuai.live.R;

import app.common.ServerUrls;

class ZXHelpClickListener implements View.OnClickListener {
    final ZXActivity activity;

    ZXHelpClickListener(ZXActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("webUrl", ServerUrls.pcScanLoginUrl());
        intent.putExtra("webTitle", this.activity.getString(R.string.zxing_webtitle));
        this.activity.startActivity(intent);
    }
}
