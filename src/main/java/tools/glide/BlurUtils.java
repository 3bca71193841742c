/*
 * Blurs bitmaps, preferring RenderScript and falling back to FastBlur, and can install the result
 * as a view background.
 */
package tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.view.View;

public final class BlurUtils {
    /**
     * Downscale factor applied before blurring; at 1, a 200x100 input is drawn onto a 200x100
     * copy, so nothing shrinks.
     */
    private static final int scale = 1;

    /**
     * The input bitmap is only read; the result is a new bitmap of the input's size.
     */
    public static Bitmap blur(Context context, Bitmap input) {

        int width = input.getWidth();
        int height = input.getHeight();
        Bitmap blurScaled = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurScaled);
        canvas.scale(1f / scale, 1f / scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(input, 0, 0, paint);
        // RenderScript 失败时退回到普通模糊
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Radius 25 is the largest value ScriptIntrinsicBlur accepts.
                blurScaled = RenderScriptBlur.blurBitmap(context, blurScaled, 25);
            } else {
                blurScaled = FastBlur.blur(blurScaled, 25, true);
            }
        } catch (RSRuntimeException e) {
            blurScaled = FastBlur.blur(blurScaled, 25, true);
        }
        // The scaled copy must be made before blurScaled is recycled on the next step.
        input = Bitmap.createScaledBitmap(blurScaled, input.getWidth(), input.getHeight(), true);
        blurScaled.recycle();
        return input;
    }

    public static Drawable blurInto(Bitmap input, View view, Context context) {
        Bitmap bitmapV = BlurUtils.blur(context, input);
        BitmapDrawable bitmapBg = new BitmapDrawable(context.getResources(), bitmapV);
        view.setBackground(bitmapBg);
        return bitmapBg;
    }
}
