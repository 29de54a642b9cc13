/*
 * Holds one promotion's id, name, type code and type text as a mutable bean with no logic of its
 * own.
 */
package com.jalvonex.apps.valnodex.shopping.data;

public class PromotionInfo {
    /**
     * Boxed, so an unset id reads as null rather than zero.
     */
    private Long promoteID;
    private String promoteName;
    private String promoteType;
    private String promoteTypeText;

    public Long getPromoteID() {
        return promoteID;
    }

    public void setPromoteID(Long promoteID) {
        this.promoteID = promoteID;
    }

    public String getPromoteName() {
        return promoteName;
    }

    public void setPromoteName(String promoteName) {
        this.promoteName = promoteName;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public String getPromoteTypeText() {
        return promoteTypeText;
    }

    public void setPromoteTypeText(String promoteTypeText) {
        this.promoteTypeText = promoteTypeText;
    }

}
