package com.jalvonex.apps.valnodex.main.data;

/**
 * Row with one big and two small images, each with its own click data, reporting type
 * LENGTH2SQUERE.
 */
public class OneBigAndTwoSmallData implements BaseDatainf{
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
     * order. Swapping the groups would attach click data to the wrong image.
     */
    public OneBigAndTwoSmallData(String bigImagePath, String smallFirstImagePath, String smallSecondImagePath,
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
        // Reports LENGTH2SQUERE (5). TwoSmallAndOneBigData has the same fields and reports
        // SQUERE2LENGTH (4), so this value alone tells the two layouts apart.
        return BaseDatainf.LENGTH2SQUERE;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }
}
