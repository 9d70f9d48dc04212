/*
 * Class whose constructor accepts one float; it declares no fields or methods.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

public final class FloatHolder {
    public FloatHolder(float value) {
    }
}
