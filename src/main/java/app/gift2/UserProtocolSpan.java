/*
 * Clickable span over the user agreement title in the consent dialog. A tap opens WebActivity with
 * the login web type, the registration URL from ServerUrls and the localized user agreement title.
 */
package app.gift2;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.ServerUrls;

import com.huankuai.live.R;

import ui.activity.WebActivity;

class UserProtocolSpan extends ClickableSpan {
    final LoginDialogHelper helper;
    final Context context;

    UserProtocolSpan(LoginDialogHelper loginDialogHelper, Context context) {
        this.helper = loginDialogHelper;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.context, WebActivity.class);
        intent.putExtra("webType", "login");
        intent.putExtra("webUrl", ServerUrls.registerUrl());
        intent.putExtra("webTitle", this.context.getString(R.string.user_protocol));
        this.context.startActivity(intent);
    }
}
