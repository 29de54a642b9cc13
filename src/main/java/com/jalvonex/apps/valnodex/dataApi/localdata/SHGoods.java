/*
 * LiteOrm table row holding one word; SHGoodsStore lists and saves these rows and deletes them by
 * the column COL_WORD names.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("SHGoods")
public class SHGoods {
    public static final String COL_WORD = "word";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    public final String word;

    public SHGoods(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
