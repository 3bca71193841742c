/*
 * Clickable text span that opens a web page and draws itself in the theme colour. A click starts
 * WebActivity with this span's url and title and a 0 flag, using the PermissionItem's context.
 * Drawing keeps the superclass link styling, then sets the colour from R.color.theme_color and
 * removes the underline.
 */
package ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huankuai.live.R;

import ui.activity.WebActivity;

public final class WebLinkSpan extends ClickableSpan {

   final PermissionItem host;
   final String url;
   final String title;

   WebLinkSpan(PermissionItem host, String url, String title) {
      this.host = host;
      this.url = url;
      this.title = title;
   }

   public void onClick(View widget) {
      WebActivity.start(this.host.getContext(), this.url, this.title, 0);
   }

   public void updateDrawState(TextPaint ds) {
      // The superclass call sets link colour and underline first, so the two lines after it
      // override both.
      super.updateDrawState(ds);
      ds.setColor(ContextCompat.getColor(this.host.getContext(), R.color.theme_color));
      ds.setUnderlineText(false);
   }
}
