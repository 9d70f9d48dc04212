// Stand-in for SimpleCropView's base callback (shrunk name a_2) that the in-repo c.d_2 save callback
// extends: the error report shared by its callbacks. Nothing in the app implements or calls it.
package com.isseiaoki.simplecropview.c;

public interface a_2 {
    void a(Throwable error);
}
