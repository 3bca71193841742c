// Stands in for RxHttp's Kotlin coroutine API (rxhttp.IAwait, toParser, await) and the generated toJSONObject()
package rxhttp

import app.http.JsonObjectParser
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import rxhttp.wrapper.parse.Parser

interface IAwait<T> {
    suspend fun await(): T
}

/** The request is sent when await() is called; cancelling the coroutine cancels the call. */
fun <T> RxHttp<*, *>.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        val call = newCall()
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

            override fun onResponse(call: Call, response: Response) =
                cont.resumeWith(runCatching { response.use { parser.onParse(it) } })
        })
    }
}

/** From the app's @Parser(name = "JSONObject") JsonObjectParser. */
fun RxHttp<*, *>.toJSONObject(): IAwait<JSONObject> = toParser(JsonObjectParser())
