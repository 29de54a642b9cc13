package com.jalvonex.apps.valnodex.main.data;

import java.util.List;

/**
 * Operations-area row of type OPERATION, holding a list of ImageData that each pair an image path
 * with click data and a name.
 */
public class OperationData implements BaseDatainf {
    private final List<ImageData> imageDatas;


    /**
     * Space below the row, 0 unless setBottomSpace changes it.
     */
    private int bottomSpace = 0;

    public OperationData(List<ImageData> imageDatas) {
        this.imageDatas = imageDatas;
    }

    public List<ImageData> getImageDatas() {
        return imageDatas;
    }

    // 返回item类型
    @Override
    public int getType() {
        return BaseDatainf.OPERATION;
    }

    public void setBottomSpace(int space) {
        this.bottomSpace = space;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }

    /**
     * One image entry. All three fields are final and set only by the constructor.
     */
    public static class ImageData {
        private final String imagePath;

        private final String data;

        private final String name;

        /**
         * The arguments are path, then data, then name.
         */
        public ImageData(String imagePath, String data, String name) {
            this.imagePath = imagePath;
            this.data = data;
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getData() {
            return data;
        }

        public String getName() {
            return name;
        }

    }
}
