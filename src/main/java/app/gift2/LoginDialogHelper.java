/*
 * Shows the privacy consent dialog for login and opens the two agreement pages. The dialog text
 * carries red, clickable spans over the bracketed agreement titles, which open WebActivity through
 * UserProtocolSpan and PrivacyProtocolSpan. Its refuse and agree buttons set the caller's
 * CheckedTextView through RefuseClickListener and AgreeClickListener. onProtocolClick performs the
 * same page launch, keyed by the id of a clicked view.
 */
package app.gift2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ServerUrls;

import com.huankuai.live.R;

import ui.activity.WebActivity;

public class LoginDialogHelper {



     /**
      * Unmatched view ids do nothing. Both pages receive the login web type, a server URL and a
      * localized title.
      */
     public void onProtocolClick(Context context, int viewId) {
        if (viewId == R.id.tv_login_ac_privacy_protocol) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("webType", "login");
            intent.putExtra("webUrl", ServerUrls.privacyUrl());
            intent.putExtra("webTitle", context.getString(R.string.privacy_protocol));
            context.startActivity(intent);
        }
        if (viewId == R.id.tv_login_ac_user_protocol) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("webType", "login");
            intent.putExtra("webUrl", ServerUrls.registerUrl());
            intent.putExtra("webTitle", context.getString(R.string.user_protocol));
            context.startActivity(intent);
        }
    }


    public void showPrivacyDialog(Context context, CheckedTextView checkedTextView) {
        View macDialogView = View.inflate(context, R.layout.view_mac_info_reminder, null);
        TextView tvContent = (TextView) macDialogView.findViewById(R.id.tv_mac_content);
        SpannableStringBuilder proBuilder = new SpannableStringBuilder("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》" + "和" + "《隐私条款》" + "，非常感谢您的支持与理解！");
        // Span bounds come from the lengths of the text pieces. The 24-character prefix puts the
        // first title at 24 to 30, and after the one-character joiner the second title sits at 31
        // to 37.
        proBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red)), "为了保障您的合法权益，在登录前，辛苦您了解并同意".length(), (("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》").length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        proBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red)), (("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》" + "和").length()), (("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》" + "和" + "《隐私条款》").length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        proBuilder.setSpan(new UserProtocolSpan(this, context), "为了保障您的合法权益，在登录前，辛苦您了解并同意".length(), (("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》").length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        proBuilder.setSpan(new PrivacyProtocolSpan(this, context), (("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》" + "和").length()), (("为了保障您的合法权益，在登录前，辛苦您了解并同意" + "《用户协议》" + "和" + "《隐私条款》").length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(proBuilder);
        Dialog dialog = new Dialog(context, R.style.Dialog_Full_Gray);
        // Outside taps cannot dismiss the dialog, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(macDialogView);
        dialog.show();
        macDialogView.findViewById(R.id.bt_mac_dialog_refuse).setOnClickListener(new RefuseClickListener(this, checkedTextView, dialog));
        macDialogView.findViewById(R.id.bt_mac_dialog_agree).setOnClickListener(new AgreeClickListener(this, checkedTextView, dialog));
    }


}
