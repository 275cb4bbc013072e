/*
 * Caches views by id so repeated lookups skip findViewById after the first hit.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: view lookups cached by id.
 */
open class BaseActivity : AppCompatActivity() {
    private val viewCache = SparseArray<View>()

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    fun findCachedViewById(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            view = findViewById(id)
            // Only found views are stored, so a missing id is looked up again on every call.
            if (view != null) viewCache.put(id, view)
        }
        return view
    }
}
