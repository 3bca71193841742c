// Stands in for RxHttp's generated rxhttp.RxHttpFormParam (form / multipart POST requests)
package rxhttp;

import java.io.File;
import rxhttp.wrapper.param.FormParam;

public class RxHttpFormParam extends RxHttp<FormParam, RxHttpFormParam> {
    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam addFile(String key, String filename, File file) {
        param.addFile(key, filename, file);
        return this;
    }
}
