package network

import handlers.JsonResponseHandler
import http.HttpRequests
import networking.Networking
import org.json.JSONObject

/**
 * The networking of the complaint screen: whether the app's HTTP client is set up (the Application
 * does it at start) and a JSON POST to the game's API (as HttpRequests.post).
 */
object NetworkManager {
    @JvmStatic
    val isInitialized: Boolean
        get() = Networking.client != null

    @JvmStatic
    fun sendPost(url: String, handler: JsonResponseHandler, body: JSONObject) {
        HttpRequests.post(url, handler, body)
    }
}
