/*
 * Subclasses TypeToken to keep List<CharacterManager.CharacterInfo> available at run time despite
 * erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.CharacterManager;

import java.util.List;

import k9.TypeToken;

class GrandCharactersRequest$1$1 extends TypeToken<List<CharacterManager.CharacterInfo>> {
    public GrandCharactersRequest$1$1() {}
}
