/*
 * Serializable, mutable pair of a name and a list of path strings. Both fields start null, and the
 * setters store the given references without copying.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGroup implements Serializable {

    ArrayList<String> paths;
    String name;

    public ArrayList<String> getPaths() {
        return paths;
    }

    public String getName() {
        return name;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public void setName(String name) {
        this.name = name;
    }
}
