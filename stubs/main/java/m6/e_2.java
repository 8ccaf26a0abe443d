/* Stand-in for Fast Android Networking's Priority (minified m6.e_2; see l6.a_2): the one value used. */
package m6;

public enum e_2 {
    HIGH
}
