package util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Dimension units converted to pixels with the system display metrics, rounded to the nearest
 * pixel. Used as DimenUnit.dip.toPx(5).
 */
public enum DimenUnit {
    dip(TypedValue.COMPLEX_UNIT_DIP);

    private final int unit;

    DimenUnit(int unit) {
        this.unit = unit;
    }

    public int toPx(float value) {
        return (int) (TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
