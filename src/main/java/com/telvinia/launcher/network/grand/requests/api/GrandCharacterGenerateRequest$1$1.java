/*
 * Subclasses TypeToken so List<String> survives erasure at run time.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.List;

import k9.TypeToken;

class GrandCharacterGenerateRequest$1$1 extends TypeToken<List<String>> {
    public GrandCharacterGenerateRequest$1$1() {}
}
