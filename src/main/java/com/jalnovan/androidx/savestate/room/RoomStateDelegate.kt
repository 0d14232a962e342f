package com.jalnovan.androidx.savestate.room

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import com.jalnovan.androidx.savestate.room.wrapper.WrapperUtils
import java.util.UUID
import java.util.WeakHashMap

/**
 * Keeps saved state out of the system's outState: the state bundle is marshalled into the
 * RoomState database and only its key travels in outState.
 */
internal class RoomStateDelegate(context: Context) {

    private val dao: BundleDao = BundleDatabase.database(context.applicationContext).bundleDao()

    /**
     * The key each live owner saved under, so repeated saves of one owner replace its row.
     */
    private val keys = WeakHashMap<Any, String>()

    fun clearAll() {
        keys.clear()
        dao.deleteAll()
    }

    fun saveInstanceState(target: Any, bundle: Bundle, outState: Bundle) {
        val key = keys.getOrPut(target) { UUID.randomUUID().toString() }
        // Bitmaps are stored as PNG bytes rather than as raw pixels.
        WrapperUtils.wrapOptimizedObjects(bundle)
        val parcel = Parcel.obtain()
        val bytes = try {
            parcel.writeBundle(bundle)
            parcel.marshall()
        } finally {
            parcel.recycle()
        }
        dao.insert(BundleEntity(key, Base64.encodeToString(bytes, Base64.NO_WRAP)))
        outState.putString(KEY_STATE, key)
    }

    /**
     * The bundle saved for the key in [state], or null when [state] holds no key or the database no
     * row for it.
     */
    fun restoreInstanceState(target: Any, state: Bundle?): Bundle? {
        val key = state?.getString(KEY_STATE) ?: return null
        val entity = dao.getById(key) ?: return null
        keys[target] = key
        val bytes = Base64.decode(entity.state, Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        val bundle = try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            parcel.readBundle(target.javaClass.classLoader)
        } finally {
            parcel.recycle()
        } ?: return null
        WrapperUtils.unwrapOptimizedObjects(bundle)
        return bundle
    }

    fun clear(target: Any) {
        // An activity rebuilt for a configuration change reads its state back: it stays.
        if (target is Activity && target.isChangingConfigurations) return
        keys.remove(target)?.let { dao.deleteById(it) }
    }

    companion object {
        private const val KEY_STATE = "com.jalnovan.androidx.savestate.room.KEY_STATE"
    }
}
