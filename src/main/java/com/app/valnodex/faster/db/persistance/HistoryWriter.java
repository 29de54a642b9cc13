/*
 * Writes to the history table through DatabaseWriter: it inserts a row, rewrites the rows matched
 * by their old search text, or deletes every row.
 */
package com.app.valnodex.faster.db.persistance;

import android.content.ContentValues;

import cn.valnodex.bean.domain.History;

public class HistoryWriter
{
        
        private final DatabaseWriter databaseWriter;
        
        public HistoryWriter(DatabaseWriter databaseWriter)
        {
                this.databaseWriter = databaseWriter;
        }
        
        public void updateHistory(History history, String oldSearchMsg)
        {
                // Both columns are replaced, so one call can change the text and the time. Every
                // row whose searchMsg equals oldSearchMsg is updated.
                ContentValues value = new ContentValues();
                value.put(DatabaseConstants.History.createTime, history.getCreateTime());
                value.put(DatabaseConstants.History.searchMsg, history.getSearchMsg());
                databaseWriter.updateDataToHistoryTable(value, DatabaseConstants.History.searchMsg + " = '" + String.valueOf(oldSearchMsg).replace("'", "''") + "'");
        }
        
        public void saveHistory(History history)
        {
                // Nothing here checks for an existing row with the same searchMsg;
                // HistoryReader.getHistoryBySearchMsg is the lookup for that.
                ContentValues value = new ContentValues();
                value.put(DatabaseConstants.History.createTime, history.getCreateTime());
                value.put(DatabaseConstants.History.searchMsg, history.getSearchMsg());
                databaseWriter.saveDataToHistoryTable(value);
        }
        
        public void deleteAllHistory()
        {
                databaseWriter.deleteDataToHistoryTable();
        }
}
