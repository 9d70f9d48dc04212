// Stand-in for Fast Android Networking's ANError: why a request failed (no connection, a status
// other than 2xx, or a body that is not the JSON asked for).
package com.androidnetworking.error;

/**
 * Holds only a message or a cause; the library's ANError also gives an error code, body and
 * detail.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
