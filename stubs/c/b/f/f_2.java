// Stand-in for Fast Android Networking's JSONArrayRequestListener, under the shrunk names the code
// uses: a = onError, b = onResponse. Both are called on the main thread.
package c.b.f;

import org.json.JSONArray;

public interface f_2 {
    void a(c.b.d.a_2 error);

    void b(JSONArray response);
}
