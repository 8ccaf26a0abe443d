/*
 * Stand-in for ZXing's decode Result as the app's minified code-scanner hands it over (the app
 * carries the library minified; the scanner stand-in decodes nothing without a camera): the decoded
 * text (a).
 */
package hh;

public final class l_2 {
    public final String a;

    public l_2(String text) {
        this.a = text;
    }
}
