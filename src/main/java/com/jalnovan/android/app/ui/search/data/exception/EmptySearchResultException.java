/*
 * Unchecked exception with no extra state, extending IllegalArgumentException.
 */
package com.jalnovan.android.app.ui.search.data.exception;

public class EmptySearchResultException extends IllegalArgumentException {
}
