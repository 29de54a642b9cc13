/*
 * Wraps a list of AmmountLog entries in an Entity subclass. The list stays null until
 * setAmmountLogList is called.
 */
package cn.valnodex.bean.old;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.List;

public class AmmountLogList extends Entity {

    private List<AmmountLog> ammountLogList;

    public List<AmmountLog> getAmmountLogList() {
        return ammountLogList;
    }

    public void setAmmountLogList(List<AmmountLog> ammountLogList) {
        this.ammountLogList = ammountLogList;
    }
}
