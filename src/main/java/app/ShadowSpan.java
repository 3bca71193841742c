/*
 * Text span that draws a shadow behind the text in a given color and blur radius, with no offset;
 * the one-argument constructor uses a radius of 15.
 */
package app;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowSpan extends ForegroundColorSpan {
    private final int shadowColor;
    private final float shadowRadius;

    public ShadowSpan(int shadowColor, float shadowRadius) {
        // The superclass gets color 0, and updateDrawState here sets only the shadow layer without
        // calling super, so the text's own color is left unchanged.
        super(0);
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
    }

    // bit 2 of mask selects the default radius of 15
    public ShadowSpan(int shadowColor, float shadowRadius, int mask, DefaultConstructorMarker marker) {
        this(shadowColor, (mask & 2) != 0 ? 15.0F : shadowRadius);
    }

    public ShadowSpan(int shadowColor) {
        this(shadowColor, 0.0F, 2, null);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        textPaint.setShadowLayer(this.shadowRadius, 0.0F, 0.0F, this.shadowColor);
    }
}
