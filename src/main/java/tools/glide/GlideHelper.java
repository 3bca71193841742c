/*
 * Returns this app's GlideRequestManager for a view, context, fragment or activity by casting the
 * result of Glide.with. The cast throws ClassCastException unless Glide creates
 * GlideRequestManager instances.
 */
package tools.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideHelper {
    public static GlideRequestManager with(View view) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(view);
    }

    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequestManager with(Fragment fragment) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    public static GlideRequestManager with(FragmentActivity activity) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(activity);
    }
}
