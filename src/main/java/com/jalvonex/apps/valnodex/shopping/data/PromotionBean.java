/*
 * Groups a cart's promotion entries into at most three labelled display rows, each with a drawable
 * icon, a title and the matching promotion names joined by newlines. getPromotionBeanFromData
 * sorts each entry by its type code into one of three buffers and trims the trailing newline of
 * each non-empty buffer. It then emits rows in a fixed order: discount, gift, exchange. Instances
 * cannot change after construction.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import com.jalvonex.apps.valnodex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionBean implements Serializable {
    private final int iconID;
    private final String iconTitle;
    private final String content;

    public PromotionBean(int iconID, String iconTitle, String content) {
        this.iconID = iconID;
        this.iconTitle = iconTitle;
        this.content = content;
    }

    public int getIconID() {
        return iconID;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getContent() {
        return content;
    }


    public static List<PromotionBean> getPromotionBeanFromData(List<ShoppingGoodsShoppingCarPromoteListElementO>
                                                                       promotions) {
        List<PromotionBean> promotionBeans = new ArrayList<>();
        StringBuilder discountStr = new StringBuilder();
        StringBuilder giveStr = new StringBuilder();
        StringBuilder changeStr = new StringBuilder();
        for (int i = 0; i < promotions.size(); i++) {
            ShoppingGoodsShoppingCarPromoteListElementO dataItem = promotions.get(i);
            // Type codes 1, 9, a, b and c go to the first buffer, 5, 6 and 7 to the second, and 2
            // to the third; any other code is ignored. A null type code throws here, since switch
            // on a null String does.
            switch (dataItem.getPromoteType()) {
                case "1":
                case "9":
                case "a":
                case "b":
                case "c":
                    discountStr.append(dataItem.getPromoteName() + "\n");
                    break;
                case "5":
                case "6":
                case "7":
                    giveStr.append(dataItem.getPromoteName() + "\n");
                    break;
                case "2":
                    changeStr.append(dataItem.getPromoteName() + "\n");
                default:
                    break;
            }
        }
        // Every appended name ends in a newline, so the last character is removed before the row
        // is built. For entries of type 1 named A and type 9 named C, the content is A and C
        // separated by one newline with none after C. Empty buffers produce no row, so an empty
        // input list yields an empty result.
        if (discountStr.length() > 0) {
            discountStr.delete(discountStr.length() - 1, discountStr.length());
            promotionBeans.add(new PromotionBean(R.drawable.orange_corner_icon, "满减", discountStr.toString()));

        }
        if (giveStr.length() > 0) {
            giveStr.delete(giveStr.length() - 1, giveStr.length());
            promotionBeans.add(new PromotionBean(R.drawable.pink_corner_icon, "赠品", giveStr.toString()));

        }
        if (changeStr.length() > 0) {
            changeStr.delete(changeStr.length() - 1, changeStr.length());
            promotionBeans.add(new PromotionBean(R.drawable.blue_corner_icon, "换购", changeStr.toString()));

        }
        return promotionBeans;
    }
}
