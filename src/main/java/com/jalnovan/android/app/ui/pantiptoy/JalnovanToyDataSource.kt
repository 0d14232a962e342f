package com.jalnovan.android.app.ui.pantiptoy

import android.content.Context
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyData
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData

/**
 * The toy groups shipped in the app's assets: each folder under [ROOT] is a group (its name picks
 * the tab's icon), each picture in it a toy that carries the asset folder the adapter loads from.
 */
class JalnovanToyDataSource(private val context: Context) {

    private val groupList: List<JalnovanToyData> by lazy { loadGroups() }

    fun getGroups(): List<JalnovanToyData> = groupList

    private fun loadGroups(): List<JalnovanToyData> {
        val assets = context.assets
        // Android lists the folders ("circles"); Robolectric, the host here, the files below with their path ("circles/red.png")
        return (assets.list(ROOT) ?: emptyArray()).map { it.substringBefore('/') }.distinct().sorted().mapNotNull { folder ->
            val group = "$ROOT/$folder"
            val toys = (assets.list(group) ?: emptyArray()).sorted()
                .filter { it.contains('.') }
                .map {
                    JalnovanToyItemData(
                        code = "$folder/${it.substringBeforeLast('.')}",
                        name = it.substringBeforeLast('.'),
                        folder = group,
                        extension = it.substringAfterLast('.')
                    )
                }
            if (toys.isEmpty()) null else JalnovanToyData(folder, toys)
        }
    }

    companion object {
        private const val ROOT = "jalnovan_toy"
    }
}
