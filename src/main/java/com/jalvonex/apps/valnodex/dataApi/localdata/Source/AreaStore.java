/*
 * Queries the AddressArea table and walks region chains: each row's pId is looked up as another
 * row's geoId, and the chain helpers climb at most three parents above the starting region, stop
 * at the first lookup that finds no row, and reverse the result so the topmost region comes first.
 * getAreaIdsById and getCityNamesById build on these two walks; the other methods are direct
 * queries, a count, a bulk save and a full delete.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata.Source;

import android.content.Context;

import com.jalvonex.apps.valnodex.dataApi.localdata.AddressArea;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaStore extends BaseStore {
    public AreaStore(Context context) {
        super(context);
    }

    /**
     * Returns every row whose geoId matches; an empty list means no such region, which the chain
     * walks treat as being above the top.
     */
    public List<AddressArea> getAreaById(int geoId) {
        List<AddressArea> list = liteOrm.query(new QueryBuilder(AddressArea.class)
                .whereEquals(AddressArea.COL_GEOID, geoId));

        return list;
    }


    public List<AddressArea> getAreasByPId(int pId) {
        List<AddressArea> list = liteOrm.query(new QueryBuilder(AddressArea.class)
                .whereEquals(AddressArea.COL_PID, pId));

        return list;
    }


    public long getAreaCount() {
        return liteOrm.queryCount(AddressArea.class);
    }

    public void saveData(List<AddressArea> addressAreaData) {
        liteOrm.save(addressAreaData);
    }

    public void deleteAllData() {
        liteOrm.delete(AddressArea.class);
    }

    /**
     * Precondition: geoId must exist, or get(0) throws IndexOutOfBoundsException. Example: region
     * 300 with pId 20, region 20 with pId 1, and no row for region 1's parent gives [name of 1,
     * name of 20, name of 300].
     */
    public List<String> getAreaNamesById(int geoId) {
        List<String> areaNames = new ArrayList<String>();
        areaNames.add(getAreaById(geoId).get(0).name);
        List<AddressArea> parentArea = getAreaById(getAreaById(geoId).get(0).pId);

        if (parentArea.size() == 0) {
            Collections.reverse(areaNames);
        } else {
            areaNames.add(parentArea.get(0).name);
            List<AddressArea> parentArea2 = getAreaById(parentArea.get(0).pId);

            if (parentArea2.size() == 0) {
                Collections.reverse(areaNames);
            } else {
                areaNames.add(parentArea2.get(0).name);

                List<AddressArea> parentArea3 = getAreaById(parentArea2.get(0).pId);

                // A fourth level is the last one read; any parent above it is not followed, so the
                // list never holds more than four names.
                if (parentArea3.size() == 0) {
                    Collections.reverse(areaNames);
                } else {
                    areaNames.add(parentArea3.get(0).name);
                    Collections.reverse(areaNames);
                }
            }
        }
        return areaNames;
    }

    /**
     * Returns the second name from the top, so the chain needs at least two levels or get(1)
     * throws; for [n1, n20, n300] it returns n20.
     */
    public String getCityNamesById(int geoId) {
        return getAreaNamesById(geoId).get(1);
    }

    /**
     * Joins the id chain with commas, topmost first.
     */
    public String getAreaIdsById(int geoId) {
        String areaIds = "";
        StringBuilder areaIdsBuilder = new StringBuilder(areaIds);
        List<Integer> areaIdList = getAreaIdListById(geoId);
        for (int i = 0; i < areaIdList.size(); i++) {
            areaIdsBuilder.append(areaIdList.get(i) + ",");
        }
        // With fewer than four ids one 0 follows the trailing comma, so [1, 20, 300] gives
        // "1,20,300,0" and [1, 20] gives "1,20,0"; with four ids the trailing comma is cut
        // instead, giving "1,20,300,4000".
        if (areaIdList.size() < 4) {
            areaIdsBuilder.append("0");
        } else {
            areaIdsBuilder.delete(areaIdsBuilder.length() - 1, areaIdsBuilder.length());
        }
        areaIds = areaIdsBuilder.toString();
        return areaIds;
    }

    /**
     * Same climb as getAreaNamesById but collecting geoIds; when geoId itself has no row the
     * result is just [geoId] rather than an exception.
     */
    public List<Integer> getAreaIdListById(int geoId) {
        List<Integer> areaIds = new ArrayList<>();
        areaIds.add(geoId);
        if (getAreaById(geoId).size() != 0) {
            List<AddressArea> parentArea = getAreaById(getAreaById(geoId).get(0).pId);
            if (parentArea.size() == 0) {
                Collections.reverse(areaIds);
            } else {
                areaIds.add(parentArea.get(0).geoId);

                List<AddressArea> parentArea2 = getAreaById(parentArea.get(0).pId);

                if (parentArea2.size() == 0) {
                    Collections.reverse(areaIds);
                } else {
                    areaIds.add(parentArea2.get(0).geoId);

                    List<AddressArea> parentArea3 = getAreaById(parentArea2.get(0).pId);

                    if (parentArea3.size() == 0) {
                        Collections.reverse(areaIds);
                    } else {
                        // Fourth level reached; parents above it are not followed.
                        areaIds.add(parentArea3.get(0).geoId);
                        Collections.reverse(areaIds);
                    }
                }
            }
        }
        return areaIds;
    }

}
