/*
 * LiteOrm table row for one region, linked to its parent through pId, which AreaStore looks up as
 * another row's geoId.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("AddressArea")
public class AddressArea {
    public static final String COL_GEOID = "geoId";
    public static final String COL_PID = "pId";
    /**
     * Auto-assigned row key, separate from geoId, which is the value that queries use.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    public final int geoId;
    public final int pId;
    public final String name;

    public AddressArea(int geoId, int pId, String name) {
        this.geoId = geoId;
        this.pId = pId;
        this.name = name;
    }
}
