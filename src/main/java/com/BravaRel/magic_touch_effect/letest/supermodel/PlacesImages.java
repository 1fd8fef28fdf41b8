package com.BravaRel.magic_touch_effect.letest.supermodel;

/**
 * One image of a place: its id, under which superDBHelper keeps its favourite state, and its file.
 */
public class PlacesImages {
    /**
     * The favourite table stores this id, not the image's place in a list.
     */
    private final int id;
    private final String path;

    public PlacesImages(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
