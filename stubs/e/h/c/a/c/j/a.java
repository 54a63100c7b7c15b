// Stand-in for the Google API client's GsonFactory (com.google.api.client.json.gson, minified e.h.c.a.c.j.a); the
// Drive stand-in sends no JSON.
package e.h.c.a.c.j;

public class a {
}
