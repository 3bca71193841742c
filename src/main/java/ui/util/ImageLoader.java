package ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import ui.callback.ResultCallback;
import ui.callback.StringResultCallback;

/**
 * Fresco image loading for SimpleDraweeViews. Animated images (webp) start playing by themselves.
 * An empty url clears the view.
 */
public class ImageLoader {

    public static void loadImage(SimpleDraweeView view, String url) {
        show(view, request(url));
    }

    public static void loadUrl(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadInto(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadAvatar(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        show(view, ImageRequestBuilder.newBuilderWithResourceId(resId).build());
    }

    public static void loadRes(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    /** A drawable resource decoded at width x height pixels. */
    public static void loadImage(SimpleDraweeView view, int resId, int width, int height) {
        show(view, ImageRequestBuilder.newBuilderWithResourceId(resId)
                .setResizeOptions(new ResizeOptions(width, height)).build());
    }

    /** The image blurred, as a backdrop behind the head. */
    public static void loadHeadBackground(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            show(view, null);
            return;
        }
        show(view, ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostProcessor(25, view.getContext())).build());
    }

    /**
     * Decodes the image and hands a copy of the bitmap to callback on the main thread; a failure
     * hands null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadAvatar(Context context, String url, ResultCallback<Bitmap> callback) {
        DataSource source = Fresco.getImagePipeline().fetchDecodedImage(request(url), context);
        source.subscribe(new BitmapFetchSubscriber(callback), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Downloads the encoded image and writes it to the callback's file, off the main thread. The
     * callback gets the path, or null on failure.
     */
    public static void saveImage(Context context, String url, StringResultCallback callback) {
        Fresco.getImagePipeline().fetchEncodedImage(request(url), context)
                .subscribe(new ImageFetchSubscriber(callback), CallerThreadExecutor.getInstance());
    }

    private static ImageRequest request(String url) {
        return TextUtils.isEmpty(url) ? null : ImageRequest.fromUri(url);
    }

    private static void show(SimpleDraweeView view, ImageRequest request) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}
