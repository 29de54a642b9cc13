package com.jalvonex.apps.valnodex.main.data;

/**
 * Row showing a single image with its width, height, left margin and click data, reporting type
 * ONE_IMG. Title and icon path are optional extras set after construction.
 */
public class OneImgData implements BaseDatainf{

    private final String imagePaht;
    private final int width;
    private final int height;
    private final int leftM; //左边距
    private final String data;

    private final String name;

    private final String nameExtra;


    /**
     * These two are mutable and stay null until their setters are called. Every other field except
     * bottomSpace is final.
     */
    private String title;
    private String icnPath;

    /**
     * Space below the row, 0 unless setBottomSpace changes it.
     */
    private int bottomSpace = 0;

    /**
     * The arguments are path, width, height, left margin, data, name and extra text, in that
     * order. Width, height and margin are stored as given.
     */
    public OneImgData(String imagePaht, int width, int height, int leftM, String data, String name, String nameExtra) {
        this.imagePaht = imagePaht;
        this.width = width;
        this.height = height;
        this.leftM = leftM;
        this.data = data;
        this.name = name;
        this.nameExtra = nameExtra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcnPath() {
        return icnPath;
    }

    public void setIcnPath(String icnPath) {
        this.icnPath = icnPath;
    }

    public String getImagePaht() {
        return imagePaht;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftM() {
        return leftM;
    }

    public String getData() {
        return data;
    }

    @Override
    public int getType() {
        return BaseDatainf.ONE_IMG;
    }

    public String getName() {
        return name;
    }

    public String getNameExtra() {
        return nameExtra;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }
}
