// Stand-in for Hilt's module that holds the application's context.
package unnamed

import android.content.Context

class ApplicationContextModule(@JvmField val applicationContext: Context)
