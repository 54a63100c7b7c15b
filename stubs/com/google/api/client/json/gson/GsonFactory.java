// Stand-in for the Google API client's GsonFactory; the Drive stand-in sends no JSON.
package com.google.api.client.json.gson;

public class GsonFactory {
}
