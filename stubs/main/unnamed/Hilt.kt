// Stand-ins for Hilt and Dagger: a provider, the module that holds the application's context,
// and the check that makes a provider give one instance.
package unnamed

import android.content.Context

interface du2 {
    fun get(): Any?
}

class ApplicationContextModule(@JvmField val a: Context)

class SingleCheck(private val provider: du2) : du2 {
    private var instance: Any? = null

    @Synchronized
    override fun get(): Any? = instance ?: provider.get().also { instance = it }
}
