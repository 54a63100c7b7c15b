/*
 * Holds two strings, first and second, set together by the constructor.
 */
package app.license;

public class NamePair {
    public String first;
    public String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
