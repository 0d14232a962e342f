/*
 * Repository contract bound in the Koin module, where clearAll returns an Observable<Unit>.
 */
package com.jalnovan.android.app.ui.pantiptoy.repository

import io.reactivex.Observable

interface JalnovanToyRepository {
    fun clearAll(): Observable<Unit>
}
