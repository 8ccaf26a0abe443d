/*
 * Stand-in for AdjustStoreInfo and AdjustConfig.setStoreInfo, which Adjust added after 5.0.1 (the
 * version the registry serves). 5.0.1 has no field for the store, so the info is kept beside the
 * config it was set on.
 */
package com.adjust.sdk

import java.util.WeakHashMap

class AdjustStoreInfo(val storeName: String) {
    companion object {
        @JvmField
        val byConfig: MutableMap<AdjustConfig, AdjustStoreInfo> = WeakHashMap()
    }
}

fun AdjustConfig.setStoreInfo(storeInfo: AdjustStoreInfo) {
    AdjustStoreInfo.byConfig[this] = storeInfo
}
