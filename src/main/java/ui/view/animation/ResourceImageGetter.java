/*
 * Resolves each HTML image source by parsing it as an integer drawable resource id and loading it
 * from the gift adapter's context; a non-numeric source throws NumberFormatException.
 */
package ui.view.animation;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {
    final GiftBulletAdapter owner;

    ResourceImageGetter(GiftBulletAdapter giftBulletAdapter) {
        this.owner = giftBulletAdapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);
        //根据id从资源文件中获取图片对象
        Drawable drawable = owner.context.getResources().getDrawable(id);
        // Bounds must be set, or Html lays the drawable out with zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
