/*
 * Callback that receives a string stream id once a resource has loaded.
 */
package app.drawable

interface ResourceCallback {

  fun onLoaded(streamId: String)
}
