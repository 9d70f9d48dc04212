// Stand-in for Fast Android Networking's Priority; only the value the app asks for. Each request
// runs on its own thread, so it does not reorder anything.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library's Priority also has MEDIUM, HIGH and IMMEDIATE.
     */
    LOW
}
