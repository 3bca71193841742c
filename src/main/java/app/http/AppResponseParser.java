package app.http;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import g.f.b.Intrinsics;

import h.Response;

import java.lang.reflect.Type;

import k.a.f.d_2;
import k.a.i.a_2;

import rxhttp.wrapper.utils.h_2;

import store.AppResponse;

/**
 * Returns the payload only when the response code is 1 and data is non-null. Anything else throws
 * d_2 with the code as text, the message and the response.
 */
public class AppResponseParser<T> extends a_2<T> {
    protected AppResponseParser() {
    }

    public AppResponseParser(Type type) {
        super(type);
        Intrinsics.d(type, "type");
        this.a = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    }

    @Override
    public T a(Response response) throws d_2 {
        Intrinsics.d(response, "response");

        T data;

        AppResponse result = (AppResponse) h_2.a(response, k.a.e.c_2.a.a(AppResponse.class, a));

            data = (T) result.getData();
            // A code of 1 with null data still counts as a failure.
            if (result.getCode() == 1&&data!=null) {
                return data;
            } else {
                throw new d_2(String.valueOf(result.getCode()), result.getMsg(), response);
            }
    }
}
