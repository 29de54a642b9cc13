package com.jalvonex.apps.valnodex.goods.goodsList.data;

/**
 * 商品检索数据
 * <p/>
 */
public class GoodsListOutput {
    /**
     * Every field holds the raw value as a String. Counts, prices and flags such as commentCount,
     * goodsPrice or isGift must be parsed by whoever reads them.
     */
    public String index;
    // 索引

    public String promotionType;
    // 优惠类型

    public String promotionTypeShow;
    // 优惠类型显示

    public String special;
    // 标志

    public String goodsId;

    public String picPath;
    // 商品图片路径

    public String goodsName;
    // 商品标题

    public String goodsStatus;
    // 商品状态

    public String goodsStatusShow;
    // 商品状态显示

    public String commentCount;
    // 评论数量

    public String goodsPrice;
    // 商品价格

    public String shopPrice;
    // 商品市场价

    public String isGift;
    // 是否有赠品

    public String storgeStatus;
    // 仓库状态

    public String storgeStatusShow;
    // 仓库状态显示

    public String dealIsPromotion;
    // 是否参与促销

    public String promotionStatus;
    // 促销状态

    public String maxBuyNum;
    // 最大购买量

    public String minBuyNum;
    // 最小购买量

    public String deliveryStatus;
    // 配送信息

    public String deliveryStatusShow;
    // 配送信息显示

    public String canReserve;
    // 是否可预约

}
