// Stand-in for LiteOrm's ConflictAlgorithm (LiteOrm is served by no registry): the SQLite conflict
// clause of an insert or update.
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm {
	Abort,
	Fail
}
