// Stand-ins for the obfuscated Gson, Retrofit and OkHttp classes that ServiceFactory builds,
// each handing its work to the real library: ba1 is Gson; i03 is a Retrofit, h03 its service
// proxy's handler; re1 and se1 are HttpUrl's builder and url; ca1 and yv are converter factories;
// kb, dm2 and hb1 are Retrofit's platform and its defaults (which the real Retrofit adds itself);
// vd2 and wd2 are OkHttp's client builder and client; ne1 and me1 are the logging interceptor and
// its level; c, tf0, kc4 and g84 are the checks the decompiled code calls.
package unnamed

import com.google.gson.Gson
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ba1 {
    @JvmField val gson = Gson()
}

class se1(@JvmField val url: HttpUrl) {
    @JvmField val f: List<String> = url.pathSegments

    override fun toString() = url.toString()
}

class re1 {
    private var url: HttpUrl? = null

    fun c(base: se1?, link: String): re1 {
        url = link.toHttpUrl()
        return this
    }

    fun a() = se1(url!!)
}

class ca1(gson: ba1) : Converter.Factory() {
    private val factory = GsonConverterFactory.create(gson.gson)

    override fun responseBodyConverter(type: java.lang.reflect.Type, annotations: Array<Annotation>, retrofit: Retrofit) =
        factory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(type: java.lang.reflect.Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>, retrofit: Retrofit) =
        factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}

/** Retrofit's built-in converters, which the real Retrofit has already. */
class yv(kind: Int) : Converter.Factory()

class kb

class hb1 {
    fun t(platform: kb): List<Any> = emptyList()

    fun u(): List<Any> = emptyList()
}

object dm2 {
    @JvmField val a = kb()
    @JvmField val c = hb1()
}

class i03(client: wd2, url: se1, converterFactories: List<*>, callAdapterFactories: List<*>) {
    val retrofit: Retrofit = Retrofit.Builder().client(client.client).baseUrl(url.url).also { builder ->
        converterFactories.filterIsInstance<Converter.Factory>().forEach { builder.addConverterFactory(it) }
    }.build()
}

/** Hands each call on the API proxy to the real Retrofit's service for the same interface. */
class h03(private val retrofit: i03) : InvocationHandler {
    private val services = HashMap<Class<*>, Any>()

    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        val service = synchronized(services) { services.getOrPut(method.declaringClass) { retrofit.retrofit.create(method.declaringClass) } }
        try {
            return method.invoke(service, *(args ?: arrayOf()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}

class vd2 {
    @JvmField val c = mutableListOf<Interceptor>()
    @JvmField var s = 10_000
    @JvmField var t = 10_000
}

class wd2(builder: vd2) {
    val client: OkHttpClient = OkHttpClient.Builder().also { client ->
        builder.c.forEach { client.addInterceptor(it) }
        client.readTimeout(builder.s.toLong(), TimeUnit.MILLISECONDS)
        client.writeTimeout(builder.t.toLong(), TimeUnit.MILLISECONDS)
    }.build()
}

enum class me1 { NONE }

class ne1 : Interceptor {
    @JvmField var b = me1.NONE

    override fun intercept(chain: Interceptor.Chain): Response =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.valueOf(b.name)).intercept(chain)
}

object c {
    @JvmStatic fun i(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun e(message: String): Nothing = throw IllegalArgumentException(message)
}

object tf0 {
    @JvmStatic fun g(message: String, value: Any?): Nothing = throw IllegalArgumentException(message + value)
}

object kc4 {
    @JvmStatic fun j(value: Any?) {
        if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

object g84 {
    @JvmStatic fun b() {}
}
