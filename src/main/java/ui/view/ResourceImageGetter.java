/*
 * Html.ImageGetter that GiftQuickView passes to Html.fromHtml when rendering the gift count.
 */
package ui.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves the src of an html img tag as a drawable resource id.
 */
final class ResourceImageGetter implements Html.ImageGetter {
    final GiftQuickView quickView;

    ResourceImageGetter(GiftQuickView view) {
        quickView = view;
    }

    @Override
    public final Drawable getDrawable(String str) {
        Intrinsics.checkNotNullExpressionValue(str, "source");
        // A non-numeric src throws NumberFormatException, and an id with no drawable makes
        // getDrawable throw Resources.NotFoundException.
        Drawable drawable = quickView.getResources().getDrawable(Integer.parseInt(str));
        Intrinsics.checkNotNullExpressionValue(drawable, "resources.getDrawable(rId)");
        // A drawable draws nothing without bounds, so it is given its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
