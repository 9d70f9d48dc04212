// Stand-in for Fast Android Networking's Priority, under the shrunk name the code uses; only the
// value the app asks for. Each request runs on its own thread, so it does not reorder anything.
package c.b.b;

public enum e_2 {
    LOW
}
