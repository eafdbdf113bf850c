/*
 * Holds a label and an image resource id that never change after construction; getName and
 * getTitle return the same label.
 */
package model;

/**
 * A dashboard tile: its label, which also names the screen it opens, and its icon.
 */
public class GridItem {
    private final String title;
    private final int imageResId;

    public GridItem(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
