/*
 * Hands out one shared DatabaseWriter and one shared DatabaseReader, each created by the first
 * call that asks for it. Later calls return that same instance and ignore the resolver they pass.
 */
package com.app.tootoo.faster.db.util;

import android.content.ContentResolver;

import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;

public class DbHelper {
	private static DatabaseWriter databaseWriter = null;
	private static DatabaseReader databaseReader = null;
	public static DatabaseWriter getDatabaseWriter(ContentResolver cr) {
		if(databaseWriter==null){
			databaseWriter=new DatabaseWriter(cr);
		}
		return databaseWriter;
	}
	
	
	public static DatabaseReader getDatabaseReader(ContentResolver cr) {
		if(databaseReader==null){
			databaseReader=new DatabaseReader(cr);
		}
		return databaseReader;
	}
	
	
}
