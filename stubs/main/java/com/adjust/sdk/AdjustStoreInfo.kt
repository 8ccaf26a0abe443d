/*
 * Stand-in for com.adjust.sdk.AdjustStoreInfo and AdjustConfig.setStoreInfo, which Adjust added
 * after 5.0.1 (the only 5.x Maven Central serves). Nothing of the real Adjust is shadowed: the
 * class is new, and setStoreInfo is a Kotlin extension of the real AdjustConfig (callers import
 * com.adjust.sdk.setStoreInfo). In 5.0.1 the store name travels with every package Adjust sends
 * as the global callback parameter "store_name" (and "store_app_id" when set).
 */
package com.adjust.sdk

class AdjustStoreInfo(val storeName: String) {
    var storeAppId: String? = null
}

fun AdjustConfig.setStoreInfo(storeInfo: AdjustStoreInfo) {
    Adjust.addGlobalCallbackParameter("store_name", storeInfo.storeName)
    storeInfo.storeAppId?.let { Adjust.addGlobalCallbackParameter("store_app_id", it) }
}
