package oauth;

import java.util.regex.Pattern;

/** PKCE (RFC 7636): what a code verifier may be made of. */
public final class PkceUtils {
    /** 43 to 128 unreserved characters. */
    public static final Pattern VERIFIER_PATTERN = Pattern.compile("^[0-9a-zA-Z\\-._~]{43,128}$");

    private PkceUtils() {}
}
