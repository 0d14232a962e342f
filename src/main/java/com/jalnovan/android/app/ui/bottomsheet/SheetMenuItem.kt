/*
 * Common type for sheet menu entries, Parcelable so lists fit in fragment arguments.
 */
package com.jalnovan.android.app.ui.bottomsheet

import android.os.Parcelable

interface SheetMenuItem : Parcelable
