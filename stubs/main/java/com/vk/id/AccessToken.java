/*
 * Stand-in for com.vk.id.AccessToken (VK ID, served only from VK's own repository): the access
 * token VK ID hands onAuth after a sign-in, of which the sources read the token itself. VK
 * sign-in cannot run here (OneTapBottomSheet), so none is ever made but by a test.
 */
package com.vk.id;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
