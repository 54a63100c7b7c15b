// Stand-in for the Google API client's HttpTransport (com.google.api.client.http), a type the code uses without
// naming it (app.util.AppUtils.newCompatibleTransport()). The Drive stand-in needs no network.
package e.h.c.a.b;

public class HttpTransport {
}
