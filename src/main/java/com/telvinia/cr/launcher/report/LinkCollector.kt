/*
 * Adds every link reported through the upload callback to the given report info's links.
 */
package com.telvinia.cr.launcher.report

import upload.UploadCallback

class LinkCollector(private val info: GrandReportInfo) : UploadCallback {
    override fun onLinkAdded(link: String) {
        info.links.add(link)
    }
}
