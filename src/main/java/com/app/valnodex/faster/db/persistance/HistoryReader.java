/*
 * Reads search-history rows into History objects: either every row sorted on createTime, or the
 * rows whose searchMsg equals a given text. Each query closes its cursor after populateListWith
 * builds the list.
 */
package com.app.valnodex.faster.db.persistance;

import android.database.Cursor;
import android.util.Log;

import cn.valnodex.bean.domain.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryReader
{
        private final DatabaseReader databaseReader;
        
        public HistoryReader(DatabaseReader databaseReader)
        {
                this.databaseReader = databaseReader;
        }
        
        public List<History> getHistories()
        {
                // Unlike GoodsReader.getGoods, this list is not reversed, so it keeps the order
                // the cursor returns when sorted on createTime.
                Cursor cursor = databaseReader.getAllFromOrderBy(DatabaseConstants.TBL_HISTORY, DatabaseConstants.History.createTime);
                List<History> histories = populateListWith(cursor);
                cursor.close();
                return histories;
        }
        
        public List<History> getHistoryBySearchMsg(String searchMsg)
        {
                // The text is quoted with embedded quotes doubled, so it's becomes
                // searchMsg='it''s'. A null argument becomes the text null.
                Cursor cursor = databaseReader.getAllFromArg(DatabaseConstants.TBL_HISTORY, DatabaseConstants.History.searchMsg + "='" + String.valueOf(searchMsg).replace("'", "''") + "'");
                List<History> histories = populateListWith(cursor);
                cursor.close();
                return histories;
        }
        
        /**
         * Transform the cursor in a {@link History} list and return it.
         */
        private List<History> populateListWith(Cursor cursor)
        {
                // When nothing matches, an error is logged and an empty list is returned, so an
                // empty result from getHistoryBySearchMsg means no row has that text.
                List<History> data = new ArrayList<History>();
                
                if (cursor.moveToFirst())
                {
                        do
                        {
                                History history = getHistory(cursor);
                                data.add(history);
                        } while (cursor.moveToNext());
                }
                else
                {
                        Log.e("db" + getClass().getName(), "No data in the cursor.");
                }
                return data;
        }
        
        private History getHistory(Cursor cursor)
        {
                Long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(DatabaseConstants.History.createTime));
                String searchMsg = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConstants.History.searchMsg));
                return new History(createTime, searchMsg);
        }
        
}
