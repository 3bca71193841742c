/*
 * Places an icon view inline before a TextView's first line. After v is laid out, the icon is
 * resized to the text height with its aspect ratio kept, the text gets a first-line leading margin
 * of the icon width plus 4, and the icon is shifted vertically from the paint's font metrics. With
 * noSilver, both the margin and the icon width become 0.
 */
package app;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextLayoutHelper {

    /**
     * Takes the distance from top to descent, adding magnitudes when the two have opposite signs
     * and subtracting them otherwise, then subtracts the font size; e.g. top -20, descent 5 and
     * size 18 give 25 - 18 = 7.
     */
    private static float computeOffset(float foneTop, float fontDescent, float fontSize) {
        float baseline = 0;
        if (foneTop * fontDescent < 0) {
            baseline = Math.abs(foneTop) + Math.abs(fontDescent);
        } else {
            baseline = Math.abs(Math.abs(foneTop) - Math.abs(fontDescent));
        }
        return baseline - fontSize;
    }

    /**
     * @param v    icon 控件
     */
    public static void applyIndent(Spannable text, TextView textView, View v, boolean noSilver) {
        applyIndentText(text, textView, text.toString(), v, noSilver);
    }


    /**
     * Sizes v to the text size, indents the text by its width and aligns v with the first line.
     */
    public static void applyIndentText(Spannable text, TextView textView, String spannedText,View v,boolean noSilver) {
        // Posting waits until v has a measured size; e.g. a 40x20 view with 30 px text becomes 60
        // wide and 30 high, with an indent of 64.
        v.post(() -> {
            final int finalheight = (int) (textView.getTextSize());
            final int finalwidth = (int) (v.getWidth() * textView.getTextSize() / (float) v.getHeight());
            int indent = noSilver?0: (finalwidth + 4);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = indent;
            layoutParams.height = finalheight;
            v.setLayoutParams(layoutParams);
            Spannable sp = text;
            // Without a given Spannable, a plain copy of spannedText is used; the margin covers
            // the full length of spannedText, or nothing when it is null.
            if (sp == null) {
                sp = new SpannableString(spannedText);
            }
            sp.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, spannedText != null ? spannedText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(sp);
            float offset = computeOffset(textView.getPaint().getFontMetrics().top, textView.getPaint().getFontMetrics().descent, textView.getTextSize());
            v.setTranslationY(offset);
        });
    }
}
