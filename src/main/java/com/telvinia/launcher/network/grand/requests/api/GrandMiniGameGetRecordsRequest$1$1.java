/*
 * Subclasses TypeToken to keep List<GrandMiniGameGetRecordsRequest.RecordInfo> available at run
 * time despite erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.List;

import k9.TypeToken;

class GrandMiniGameGetRecordsRequest$1$1 extends TypeToken<List<GrandMiniGameGetRecordsRequest.RecordInfo>> {
    public GrandMiniGameGetRecordsRequest$1$1() {}
}
