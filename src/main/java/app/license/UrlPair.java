/*
 * Holds a link and its label; the constructor takes the label first, then the url.
 */
package app.license;

public class UrlPair {
    public String url;
    public String label;

    public UrlPair(String label, String url) {
        this.label = label;
        this.url = url;

    }
}
