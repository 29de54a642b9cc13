/*
 * Gives each constant a numeric result ID through the private constructor; RESULT_INSTER carries
 * 1088, which getResultID returns.
 */
package cn.valnodex.bean.verify.insertbuyerregional.output;

/**
 * <class describe>
 * <p>Description: 增加买家最近发货地（业务出口参数ID枚举集合）</p>
 *
 */
public enum AuthorizeInsertBuyerRegionalResultEnum
{
    /* 增加买家最近发货地（输出业务数据） */
    RESULT_INSTER(1088);

    // 定义私有变量
    private String resultMessage;
    private int resultID;

    // 构造函数，枚举类型只能为私有
    private AuthorizeInsertBuyerRegionalResultEnum(int resultID)
    {
        this.resultID = resultID;
    }

    public int getResultID()
    {
        return resultID;
    }
}
