// Stand-in for Dropbox's DbxException (com.dropbox.core, minified e.e.b.i_2).
package e.e.b;

public class i_2 extends Exception {
    public i_2(String message) {
        super(message);
    }
}
