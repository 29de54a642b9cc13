/*
 * Holds one balance log entry as private string fields with accessors. The amount getter formats
 * the amount with a sign, chosen by the direction field, and a currency symbol.
 */
package cn.valnodex.bean.old;

import cn.valnodex.utils.NumericaldigitsUtil;

import java.io.Serializable;

public class AmmountLog implements Serializable {


    private String SL_DT;
    private String SL_DIRECT;
    private String OP_TYPE_TEXT;
    private String SL_AMOUNT;
    private String opMemo;

    public String getSL_DT() {
        return SL_DT;
    }

    public void setSL_DT(String SL_DT) {
        this.SL_DT = SL_DT;
    }

    public String getSL_DIRECT() {
        return SL_DIRECT;
    }

    public void setSL_DIRECT(String SL_DIRECT) {
        this.SL_DIRECT = SL_DIRECT;
    }

    public String getOP_TYPE_TEXT() {
        return OP_TYPE_TEXT;
    }

    public void setOP_TYPE_TEXT(String OP_TYPE_TEXT) {
        this.OP_TYPE_TEXT = OP_TYPE_TEXT;
    }

    public String getSL_AMOUNT() {

        if("1".equals(SL_DIRECT)){
            return "+\uFFE5"+NumericaldigitsUtil.getPrice(SL_AMOUNT);
        }
        else {
            return "-\uFFE5"+NumericaldigitsUtil.getPrice(SL_AMOUNT);
        }
    }

    public void setSL_AMOUNT(String SL_AMOUNT) {
        this.SL_AMOUNT = SL_AMOUNT;
    }


    public String getOpMemo() {
        return opMemo;
    }

    public void setOpMemo(String opMemo) {
        this.opMemo = opMemo;
    }
}
