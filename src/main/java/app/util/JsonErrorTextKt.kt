/*
 * Serializes any value with GsonUtils and returns the error string instead (empty by default) when
 * the value is null, the result is blank or a JSONException is thrown.
 */
package app.util

import app.util.store.GsonUtils
import org.json.JSONException

internal fun jsonOrDefault(data: Any?): String = data.jsonOrDefault()

internal fun Any?.jsonOrDefault(error: String = ""): String = if (this == null) error else try {
  GsonUtils.toJson(this).takeIf { it.isNotBlank() } ?: error
} catch (_: JSONException) {
  error
}
