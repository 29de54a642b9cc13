/*
 * Row of several images, reporting type MOREPIC, with a name and extra text. Each MoreImg pairs a
 * picture path with its click data.
 */
package com.jalvonex.apps.valnodex.main.data;

import java.util.List;

public class MoreImgData implements BaseDatainf {
    private final List<MoreImg> moreImgs;

    private final String name;

    private final String nameExtra;

    /**
     * Space below the row, 0 unless setBottomSpace changes it.
     */
    private int bottomSpace = 0;

    /**
     * Unlike the other row classes, this constructor takes the name and extra text first and the
     * list last.
     */
    public MoreImgData(String name, String nameExtra, List<MoreImg> moreImgs) {
        this.name = name;
        this.nameExtra = nameExtra;
        this.moreImgs = moreImgs;
    }

    public List<MoreImg> getMoreImgs() {
        return moreImgs;
    }

    // 返回item类型
    @Override
    public int getType() {
        return BaseDatainf.MOREPIC;
    }

    public String getName() {
        return name;
    }

    public String getNameExtra() {
        return nameExtra;
    }


    /**
     * One image in the row, where data is the click payload belonging to picPath.
     */
    public static class MoreImg {

        String picPath;
        String data;

        public MoreImg(String picPath, String data) {
            this.picPath = picPath;
            this.data = data;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getData() {
            return data;
        }
    }


    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }
}
