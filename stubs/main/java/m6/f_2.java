/* Stand-in for Fast Android Networking's ResponseType (minified m6.f_2; see l6.a_2): the one value used. */
package m6;

public enum f_2 {
    JSON_ARRAY
}
