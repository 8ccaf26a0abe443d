/*
 * Records each finished screenshot upload's link on the shared GrandReportCreate and updates its
 * status text, marking screenshots loaded once the link count equals the selected URI count.
 */
package com.telvinia.cr.launcher.report

import android.net.Uri
import com.telvinia.launcher.R
import strings.StringResources
import upload.UploadCallback

class ScreenshotLinkCallback(
    private val create: GrandReportCreate,
    private val list: ArrayList<Uri>
) : UploadCallback {
    override fun onUploaded(url: String) {
        create.links.add(url)
        // Completion is judged only by count: with 3 URIs, the first two uploads pass (1, 3) and
        // (2, 3) to the progress text, and the third sets the final text and flag.
        if (create.links.size == list.size) {
            create.screenshotsView?.text = StringResources.format(R.string.reports_selected_screens, list.size)
            create.isLoadedScreens = true
        } else {
            create.screenshotsView?.text = StringResources.format(
                R.string.reports_loading_screens,
                create.links.size,
                list.size
            )
        }
    }
}
