// Stand-in for the Google API client's HttpTransport. The Drive stand-in needs no network.
package com.google.api.client.http;

public class HttpTransport {
}
