// Stand-in for LiteOrm's AssignType (LiteOrm is served by no registry): AUTO_INCREMENT keys are
// given by SQLite and set back on the object, BY_MYSELF keys are stored as the object holds them.
package com.litesuits.orm.db.enums;

public enum AssignType {
	AUTO_INCREMENT,
	BY_MYSELF
}
