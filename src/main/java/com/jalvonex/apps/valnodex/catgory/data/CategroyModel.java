/*
 * Immutable value for one grid cell: image path, display name and the catIds string used to open
 * that category's goods list.
 */
package com.jalvonex.apps.valnodex.catgory.data;

public class CategroyModel {

    private final String imagePath;
    private final String name;
    private final String catIds;

    public CategroyModel(String imagePath, String name, String catIds) {
        this.imagePath = imagePath;
        this.name = name;
        this.catIds = catIds;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getCatIds() {
        return catIds;
    }

}
