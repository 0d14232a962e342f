package com.jalnovan.android.common.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A matcher of [pattern] over [text]; call find() on it to walk the matches.
 */
fun createMatcher(text: String, pattern: String): Matcher = Pattern.compile(pattern).matcher(text)
