package app.http;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

import java.lang.reflect.Type;

import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

import rxhttp.wrapper.utils.Converter;

import store.AppResponse;

/**
 * Returns the payload only when the response code is 1 and data is non-null. Anything else throws
 * ParseException with the code as text, the message and the response.
 */
public class AppResponseParser<T> extends AbstractParser<T> {
    protected AppResponseParser() {
    }

    public AppResponseParser(Type type) {
        super(type);
        Intrinsics.checkNotNullParameter(type, "type");
        this.mType = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    }

    @Override
    public T onParse(Response response) throws ParseException {
        Intrinsics.checkNotNullParameter(response, "response");

        T data;

        AppResponse result = (AppResponse) Converter.convert(response, rxhttp.wrapper.entity.ParameterizedTypeImpl.get(AppResponse.class, mType));

            data = (T) result.getData();
            // A code of 1 with null data still counts as a failure.
            if (result.getCode() == 1&&data!=null) {
                return data;
            } else {
                throw new ParseException(String.valueOf(result.getCode()), result.getMsg(), response);
            }
    }
}
