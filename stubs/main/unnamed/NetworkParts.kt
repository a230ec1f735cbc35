// Stand-ins for the Retrofit classes that ServiceFactory builds and the real library keeps
// package-private, each handing its work to the real Retrofit: Retrofit itself, its service
// proxy's handler, the built-in converters and the platform's default factories (which the real
// Retrofit adds itself).
package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Executor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Converter

/** Retrofit's built-in converters, which the real Retrofit has already. */
class BuiltInConverters(kind: Int) : Converter.Factory()

class BuiltInFactories {
    fun createDefaultCallAdapterFactories(callbackExecutor: Executor?): List<Any> = emptyList()

    fun createDefaultConverterFactories(): List<Any> = emptyList()
}

object Platform {
    @JvmField val callbackExecutor: Executor? = null
    @JvmField val builtInFactories = BuiltInFactories()
}

class Retrofit(client: OkHttpClient, url: HttpUrl, converterFactories: List<*>, callAdapterFactories: List<*>) {
    val retrofit: retrofit2.Retrofit = retrofit2.Retrofit.Builder().client(client).baseUrl(url).also { builder ->
        converterFactories.filterIsInstance<Converter.Factory>().forEach { builder.addConverterFactory(it) }
    }.build()
}

/** Hands each call on the API proxy to the real Retrofit's service for the same interface. */
class ServiceProxyHandler(private val retrofit: Retrofit) : InvocationHandler {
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
