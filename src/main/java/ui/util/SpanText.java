package ui.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece. color and scale style the piece added last, by of or append.
 */
public final class SpanText {

    public static Builder of(CharSequence text) {
        return new Builder().append(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        /** Starts a new piece. A null text adds an empty piece. */
        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        /** color is a color value, not a resource id. */
        public Builder color(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder scale(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public SpannableStringBuilder build() {
            return builder;
        }

        private Builder span(Object what) {
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
