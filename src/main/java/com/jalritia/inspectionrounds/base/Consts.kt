/*
 * Shared defaults for the server URL and threshold, plus the shared preferences file name and the
 * keys stored in it.
 */
package com.jalritia.inspectionrounds.base

object Consts {
    const val DEFAULT_SERVER = "http://server.example:5001/"
    const val DEFAULT_THRESHOLD = 0.4f
    const val PREFS = "prefs"
    const val THRESHOLD_PREF = "threshold_pref"
    const val LAST_SERVER_SYNC = "last_server_sync"
    const val SERVER_URL_PREF = "server_url_pref"
}
