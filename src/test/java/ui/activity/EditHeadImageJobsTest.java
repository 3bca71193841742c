/*
 * Walks the head-image change: a Downloads document is rejected with an error toast, then a picked
 * gallery image goes through a crop step the test plays itself, is uploaded, and is shown. The
 * test answers each startActivityForResult by hand: it writes the picked PNG, reads the crop
 * intent's source, writes a square JPEG to the crop intent's output URI and returns RESULT_OK. A
 * second round returns a null result Intent, so the upload must rely on the crop file alone.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import store.MyInfo;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class EditHeadImageJobsTest {
    @Test
    public void pickedImageIsCroppedUploadedAndShown() throws Exception {
        HomeActivity home = Profiles.loginToMe("alice", "alice123", 10001);
        home.findViewById(R.id.sdv_head_mine_fra_copy).performClick();
        EditHeadImageActivity edit = Flow.next(EditHeadImageActivity.class);
        edit.findViewById(R.id.txt_choice_photo).performClick();

        // a file from Downloads, whose document id is not a plain number, can't be used: the app says so
        String downloads = "com.android.providers.downloads.documents";
        // DocumentsContract treats a URI as a document only when its authority belongs to a
        // provider answering the documents-provider interface, so one is registered for the
        // Downloads authority.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "msf:12")));
        Profiles.waitToast("选择图片文件出错");
        edit.findViewById(R.id.txt_choice_photo).performClick();

        // the gallery answers with the image the user picked
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The second pick must be a GET_CONTENT request; the first pick's intent was taken by the
        // rejected answer above.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 64 by 48 red PNG on external storage plays the picked gallery image.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        picked.getParentFile().mkdirs();
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop app: a square of the requested size, written where the app asked
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // (provider streams stay open: closing one under Robolectric needs java.io opened to it)
        Bitmap source = BitmapFactory.decodeStream(edit.getContentResolver().openInputStream(crop.intent.getData()));
        // side is min(64, 48) = 48; size is the requested outputX, or 48 when the extra is absent.
        int side = Math.min(source.getWidth(), source.getHeight()), size = crop.intent.getIntExtra("outputX", side);
        // The top-left side-by-side square is cut out and scaled to size, as a crop app would
        // return it.
        Bitmap square = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, 0, 0, side, side), size, size, true);
        Uri output = crop.intent.getParcelableExtra("output");
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result Intent is empty: the app has to read the crop from the output file it named.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The server stores the upload under a name built from the user id, head_10001.jpg.
        Flow.waitFor(() -> "head_10001.jpg".equals(MyInfo.get().getHeadImg()));
        Profiles.waitToast(edit.getString(R.string.head_info_update_success));
        assertEquals("head_10001.jpg", Flow.detail(10001, null).getString("headImg"));
        SimpleDraweeView head = edit.findViewById(R.id.head_image);
        assertTrue(String.valueOf(head.getController()), String.valueOf(head.getController()).contains("head_10001.jpg"));
        // the crop went to a file of its own: the picked picture is as it was
        assertEquals(64, BitmapFactory.decodeFile(picked.getPath()).getWidth());

        // a crop app may answer with no Intent at all: the crop is still saved and uploaded
        ShadowToast.reset();
        edit.findViewById(R.id.txt_choice_photo).performClick();
        // The crop this time reuses the square made above instead of decoding the source again.
        pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = shadowOf(edit).getNextStartedActivityForResult();
        output = crop.intent.getParcelableExtra("output");
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Profiles.waitToast(edit.getString(R.string.head_info_update_success));
    }
}
