/*
 * Holds a source and a target string, set together by the constructor.
 */
package app.license;

public class PathPair {
    public String source;
    public String target;

    public PathPair(String source, String target) {
        this.source = source;
        this.target = target;
    }
}
