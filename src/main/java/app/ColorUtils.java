/*
 * Linearly interpolates two packed ARGB ints channel by channel, so a ratio of 0 gives color1 and
 * a ratio of 1 gives color2.
 */
package app;

public class ColorUtils {

    public static int blendColor(float ratio, int color1, int color2) {
        int a1, r1, g1, b1;
        int a2, r2, g2, b2;

        a1 = (color1 >> 24) & 0xFF;
        r1 = (color1 >> 16) & 0xFF;
        g1 = (color1 >>  8) & 0xFF;
        b1 = (color1      ) & 0xFF;

        a2 = (color2 >> 24) & 0xFF;
        r2 = (color2 >> 16) & 0xFF;
        g2 = (color2 >>  8) & 0xFF;
        b2 = (color2      ) & 0xFF;

        // Each channel moves from color1's value toward color2's by ratio times their difference,
        // truncated to int; e.g. red 0 to 255 at 0.5 gives (int)127.5 = 127.
        return (a1 + (int)((a2-a1)*ratio)) << 24 |
                (r1 + (int)((r2-r1)*ratio)) << 16 |
                (g1 + (int)((g2-g1)*ratio)) << 8 |
                (b1 + (int)((b2-b1)*ratio));
    }
}
