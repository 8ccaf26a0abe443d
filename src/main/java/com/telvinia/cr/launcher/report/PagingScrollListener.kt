/*
 * Drives paging for GrandReportsMain by using its loading flag, advancing its page and fetching
 * data for its current status.
 */
package com.telvinia.cr.launcher.report

import androidx.recyclerview.widget.RecyclerView
import com.telvinia.cr.util.wrappers.LinearLayoutManagerWrapper
import lo.LoadMoreScrollListener

/**
 * The layout manager must be a non-null LinearLayoutManagerWrapper, or the cast throws.
 */
class PagingScrollListener(
    private val owner: GrandReportsMain,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(layoutManager as LinearLayoutManagerWrapper) {

    override fun isLoading(): Boolean = owner.isLoading

    override fun loadMore() {
        // Set first so isLoading reports true while the next page is fetched.
        owner.isLoading = true
        owner.page++
        owner.getData(owner.currentStatus)
    }
}
