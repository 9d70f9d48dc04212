/*
 * Immutable holder for a single int item id, fixed at construction.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

public final class IdWrapper {
    private final int itemId;

    public IdWrapper(int itemId) {
        this.itemId = itemId;
    }

    public final int getItemId() {
        return itemId;
    }
}
