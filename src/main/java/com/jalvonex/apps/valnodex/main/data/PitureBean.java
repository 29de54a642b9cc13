package com.jalvonex.apps.valnodex.main.data;

import java.io.Serializable;

/**
 * Serializable bean holding picture, page type and page key strings. Each is a public field that
 * also has a getter and a setter.
 */
public class PitureBean implements Serializable {


    /**
     * A fixed serialVersionUID means Java does not derive the version from the class layout, so
     * the stored form keeps matching when members change.
     */
    private static final long serialVersionUID = -1L;
    public String PIC;

    public String getPIC() {
        return PIC;
    }
    public void setPIC(String PIC) {
        this.PIC = PIC;
    }



    public String getPAGE_TYPE() {
        return PAGE_TYPE;
    }
    public void setPAGE_TYPE(String PAGE_TYPE) {
        this.PAGE_TYPE = PAGE_TYPE;
    }



    public String PAGE_TYPE;



    public String getPAGE_KEY() {
        return PAGE_KEY;
    }
    public void setPAGE_KEY(String PAGE_KEY) {
        this.PAGE_KEY = PAGE_KEY;
    }



    public String PAGE_KEY;









}
