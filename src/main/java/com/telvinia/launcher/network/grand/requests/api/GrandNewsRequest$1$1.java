/*
 * Subclasses TypeToken to keep List<NewsUtils.NewsInfo> available at run time despite erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.NewsUtils;

import java.util.List;

import k9.TypeToken;

class GrandNewsRequest$1$1 extends TypeToken<List<NewsUtils.NewsInfo>> {
    public GrandNewsRequest$1$1() {}
}
