package com.jalvonex.apps.valnodex.main.data;

/**
 * Row with two small images and one big image, each with its own click data, reporting type
 * SQUERE2LENGTH.
 */
public class TwoSmallAndOneBigData implements BaseDatainf{
    private final String bigImagePath;
    private final String smallFirstImagePath;
    private final String smallSecondImagePath;

    /**
     * Each data string belongs to the image path in the same position: big, first small, then
     * second small.
     */
    private final String bigImageData;
    private final String smallFirstImageData;
    private final String smallSecondImageData;


    /**
     * Space below the row, 0 unless setBottomSpace changes it.
     */
    private int bottomSpace = 0;

    /**
     * Takes all three paths first and then the three data strings, in the same big, first, second
     * order.
     */
    public TwoSmallAndOneBigData(String bigImagePath, String smallFirstImagePath, String smallSecondImagePath,
                                 String bigImageData, String smallFirstImageData, String smallSecondImageData) {
        this.bigImagePath = bigImagePath;
        this.smallFirstImagePath = smallFirstImagePath;
        this.smallSecondImagePath = smallSecondImagePath;
        this.bigImageData = bigImageData;
        this.smallFirstImageData = smallFirstImageData;
        this.smallSecondImageData = smallSecondImageData;
    }


    public String getBigImagePath() {
        return bigImagePath;
    }

    public String getSmallFirstImagePath() {
        return smallFirstImagePath;
    }

    public String getSmallSecondImagePath() {
        return smallSecondImagePath;
    }

    public String getBigImageData() {
        return bigImageData;
    }

    public String getSmallFirstImageData() {
        return smallFirstImageData;
    }

    public String getSmallSecondImageData() {
        return smallSecondImageData;
    }

    // 返回item类型
    @Override
    public int getType() {
        // Reports SQUERE2LENGTH (4). OneBigAndTwoSmallData has identical fields and reports
        // LENGTH2SQUERE (5), so only this value tells the layouts apart.
        return BaseDatainf.SQUERE2LENGTH;
    }


    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }
}
