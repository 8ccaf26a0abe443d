/*
 * Uploads every URI in the list through one uploader built from the response token, describing
 * each upload with a resource string plus the nickname.
 */
package com.telvinia.cr.launcher.report

import android.net.Uri

import handlers.JsonResponseHandler

import com.telvinia.launcher.R

import io.ImageUploader

import java.util.ArrayList

import org.json.JSONObject

import strings.StringResources

class TokenResponseHandler(
    private val create: GrandReportCreate,
    private val list: ArrayList<Uri>
) : JsonResponseHandler() {
    override fun onResponse(response: Any?) {
        // A null response fails the !! assertion before any upload starts.
        val uploader = ImageUploader(
            /* activity = */ create.activity,
            /* token = */ (response as JSONObject?)?.getString("token")!!
        )
        for (i in 0 until list.size) {
            val uri = list[i]
            // If the nickname view is null, the description ends in a trailing space.
            val description = StringResources.getString(R.string.report_1) + " " + (create.nickNameView
                ?.text ?: "")
            // Each upload gets its own callback, but all of them share the same create and list.
            uploader.upload(
                /* uri = */ uri,
                description,
                ScreenshotLinkCallback(create, list)
            )
        }
    }
}
