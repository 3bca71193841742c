// Stands in for RxHttp's rxhttp.wrapper.utils.Converter (Converter.kt)
@file:JvmName("Converter")

package rxhttp.wrapper.utils

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.RxHttp
import rxhttp.wrapper.exception.ExceptionHelper

/** The body converted to type by the converter given to RxHttp.setConverter. */
fun <R> Response.convert(type: Type): R {
    val body = ExceptionHelper.throwIfFatal(this)
    LogUtil.log(this, null)
    return RxHttp.getConverter().convert(body, type, false)
}
