// Stand-in for Fast Android Networking's ANError, under the shrunk name the code uses: why a request
// failed (no connection, a status other than 2xx, or a body that is not the JSON asked for).
package c.b.d;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
