/*
 * Looks up geo-substation rows for a geoID and turns them into GeoSubstaion objects. The table is
 * not fixed: each call passes TBL_GEO_SUBSTATION to a BridgeReader, built on the same
 * DatabaseReader, and queries whatever table name it returns, filtered on geoID.
 */
package com.app.valnodex.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.GeoSubstaion;

import com.app.tootoo.faster.db.persistance.BridgeReader;

import java.util.ArrayList;
import java.util.List;

public class GeoSubStationReader
{
        private final DatabaseReader databaseReader;
        
        private BridgeReader bridgeReader;
        
        public GeoSubStationReader(DatabaseReader databaseReader)
        {
                this.databaseReader = databaseReader;
                // The BridgeReader shares this class's DatabaseReader rather than getting its own.
                bridgeReader = new BridgeReader(databaseReader);
        }
        
        public List<GeoSubstaion> getStationByGeoID(Long geoID)
        {
                // The table name is looked up again on every call and never cached. The Long is
                // appended unquoted, so geoID 42 gives geoID=42 and a null gives geoID=null.
                Cursor cursor =
                        databaseReader.getAllFromArg(bridgeReader.getCanUseDirName(DatabaseConstants.TBL_GEO_SUBSTATION), DatabaseConstants.RawWhere.CITY_ID
                                + geoID);
                List<GeoSubstaion> cities = populateListWith(cursor);
                cursor.close();
                return cities;
        }
        
        /**
         * Transform the cursor in a {@link GeoSubstaion} list and return it.
         */
        private List<GeoSubstaion> populateListWith(Cursor cursor)
        {
                // When the cursor is empty, an error is logged and an empty list is returned,
                // never null. The caller closes the cursor.
                List<GeoSubstaion> data = new ArrayList<GeoSubstaion>();
                
                if (cursor.moveToFirst())
                {
                        do
                        {
                                GeoSubstaion geoSubstaion = getGeoSubstaion(cursor);
                                data.add(geoSubstaion);
                        } while (cursor.moveToNext());
                }
                else
                {
                        Log.e("db" + getClass().getName(), "No data in the cursor.");
                }
                return data;
        }
        
        private GeoSubstaion getGeoSubstaion(Cursor cursor)
        {
                Long substationID = cursor.getLong(cursor.getColumnIndexOrThrow(DatabaseConstants.GeoSubStation.substationID));
                String substationName = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.GeoSubStation.substationName));
                Long geoID = cursor.getLong(cursor.getColumnIndexOrThrow(DatabaseConstants.GeoSubStation.geoID));
                return new GeoSubstaion(substationID, substationName, geoID);
        }
}
