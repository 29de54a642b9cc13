/*
 * Carousel row for the list, holding slide entries that each pair an image path with its click
 * data, and reporting type CAROUTSEL.
 */
package com.jalvonex.apps.valnodex.main.data;

import java.util.List;

public class CarouselData implements BaseDatainf{
    private final List<CarouselItemData> imagePathList;

    /**
     * Space below the row, which stays 0 until setBottomSpace is called.
     */
    private int bottomSpace;
    public CarouselData(List<CarouselItemData> imagePathList) {
        // The caller's list is stored by reference.
        this.imagePathList = imagePathList;
    }


    public List<CarouselItemData> getImagePathList() {
        return imagePathList;
    }

    /**
     * One slide, where data is the click payload that goes with imagePath.
     */
    public static class CarouselItemData {
        String imagePath;
        String data;
        public CarouselItemData(String imagePath, String data) {
            this.imagePath = imagePath;
            this.data = data;
        }
        public String getImagePath() {
            return imagePath;
        }
        public String getData() {
            return data;
        }
    }

    // 返回item类型
    @Override
    public int getType() {
        return CAROUTSEL;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public int getBottomSpace() {
        return this.bottomSpace;
    }
}
