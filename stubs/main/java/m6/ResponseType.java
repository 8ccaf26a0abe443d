/* Stand-in for Fast Android Networking's ResponseType (see l6.AndroidNetworking): the one value used. */
package m6;

public enum ResponseType {
    JSON_ARRAY
}
