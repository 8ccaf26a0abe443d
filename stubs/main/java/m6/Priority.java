/* Stand-in for Fast Android Networking's Priority (see l6.AndroidNetworking): the one value used. */
package m6;

public enum Priority {
    HIGH
}
