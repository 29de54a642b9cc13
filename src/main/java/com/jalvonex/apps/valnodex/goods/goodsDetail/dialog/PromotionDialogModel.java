/*
 * Serializable carrier for the promotion dialog, holding a marking unit, a list of tags and a list
 * of price tiers, passed whole through a Bundle. Java serialization needs every object it reaches
 * to be serializable. So both nested classes implement Serializable, and the lists given to the
 * constructor must be serializable too.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.dialog;

import java.io.Serializable;
import java.util.List;

public class PromotionDialogModel implements Serializable{

    private final String markingUnit;

    private final List<TagM> tagMList;

    private final List<StairPriceM> stairPriceMs;

    /**
     * Stores the lists as given, and the getters return these same references. Later changes the
     * caller makes to the lists show up in the model.
     */
    public PromotionDialogModel(String markingUnit, List<TagM> tagMList, List<StairPriceM> stairPriceMs) {
        this.markingUnit = markingUnit;
        this.tagMList = tagMList;
        this.stairPriceMs = stairPriceMs;
    }

    /**
     * Factory helpers that only call the nested constructors.
     */
    public static TagM newIntanceTagM(String tagText, int tagColor, String tagTitle) {
        return new TagM(tagText, tagColor, tagTitle);
    }

    public static StairPriceM newIntanceStair(int stairNumStart, int stairNumEnd, String stairPrice) {
        return new StairPriceM(stairNumStart, stairNumEnd, stairPrice);
    }

    public String getMarkingUnit() {
        return markingUnit;
    }

    public List<TagM> getTagList(){return tagMList;}

    public List<StairPriceM> getStairPriceM() {return stairPriceMs;}

    /**
     * One quantity tier: the start and end counts, and the price text the dialog shows beside
     * them.
     */
    public static class StairPriceM implements Serializable {

        private int stairNumStart;
        private int stairNumEnd;
        private String stairPrice;

        public StairPriceM(int stairNumStart, int stairNumEnd, String stairPrice) {
            this.stairNumStart = stairNumStart;
            this.stairNumEnd = stairNumEnd;
            this.stairPrice = stairPrice;
        }

        public int getStairNumStart() {
            return stairNumStart;
        }

        public int getStairNumEnd() {
            return stairNumEnd;
        }

        public String getStairPrice() {
            return stairPrice;
        }
    }

    /**
     * One promotion entry. The dialog reads its text and title into each row.
     */
    public static class TagM implements Serializable {
        private String tagText;
        private int tagColor;
        private String tagTitle;

        public TagM(String tagText, int tagColor, String tagTitle) {
            this.tagText = tagText;
            this.tagColor = tagColor;
            this.tagTitle = tagTitle;
        }

        public String getTagText() {
            return tagText;
        }

        public int getTagColor() {
            return tagColor;
        }

        public String getTagTitle() {
            return tagTitle;
        }
    }
}
