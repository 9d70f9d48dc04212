// Stand-in for the shrunk Kotlin array-extensions base class that d.j.d_2 extends; it holds nothing.
package d.j;

class c_2 {
}
