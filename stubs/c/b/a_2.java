// Stand-in for Fast Android Networking's AndroidNetworking entry point, under the shrunk name the
// code uses: a(url) = get(url), which starts a GET request builder.
package c.b;

public final class a_2 {
    private a_2() {
    }

    public static c.b.b.a_2.j a(String url) {
        return new c.b.b.a_2.j(url);
    }
}
