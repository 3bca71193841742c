// Stands in for RxHttp's rxhttp.wrapper.param.FormParam: POST form, multipart once a file is added
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Files are sent with no media type here, whereas RxHttp picks one from the file name.
 */
public final class FormParam extends Param<FormParam> {
    private final List<MultipartBody.Part> files = new ArrayList<>();

    public FormParam(String url) {
        super(url);
    }

    public FormParam addFile(String key, String filename, File file) {
        files.add(MultipartBody.Part.createFormData(key, filename, RequestBody.create(file, null)));
        return this;
    }

    @Override
    Request.Builder build(Request.Builder builder) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) form.add(p[0], p[1]);
            return builder.url(url).post(form.build());
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params) multi.addFormDataPart(p[0], p[1]);
        for (MultipartBody.Part part : files) multi.addPart(part);
        return builder.url(url).post(multi.build());
    }
}
