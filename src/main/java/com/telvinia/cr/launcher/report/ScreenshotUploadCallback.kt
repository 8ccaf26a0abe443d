/*
 * Reads an upload token from a JSON reply and uploads every selected screenshot with it, each
 * through its own ImageUploadCallback, then shows how many screenshots were selected.
 */
package com.telvinia.cr.launcher.report

import handlers.JsonResponseHandler
import android.net.Uri
import com.telvinia.launcher.R
import io.ImageUploader
import org.json.JSONObject
import strings.StringResources

class ScreenshotUploadCallback(
    private val info: GrandReportInfo,
    private val list: ArrayList<Uri>
) : JsonResponseHandler() {
    override fun onResponse(o: Any?) {
        // A null reply leaves the token null, so the `token!!` below throws; a reply without
        // "token" makes getString throw.
        val response = o as JSONObject?
        val token = response?.getString("token")

        // Загрузчик изображений с полученным token
        val uploader = ImageUploader(info.activity, token!!)

        for (i in 0 until list.size) {
            val imageUri = list[i]
            // Текст загружаемых изображений
            val text = StringResources.format(R.string.reports_user_comment, info.reportData.from)
            // и отправка сразу
            uploader.upload(imageUri, text, ImageUploadCallback(info))

            // This is true only on the final pass, so three URIs set the label once, at i = 2,
            // with count 3; an empty list never sets it.
            if (i == list.size - 1) {
                info.screenshotsTextView?.text = StringResources.format(R.string.reports_selected_screens, list.size)
            }
        }
    }
}
