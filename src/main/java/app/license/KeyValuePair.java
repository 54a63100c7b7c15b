/*
 * Pairs a key string with a value string, both public and mutable.
 */
package app.license;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
