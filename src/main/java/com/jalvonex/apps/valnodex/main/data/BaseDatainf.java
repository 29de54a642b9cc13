package com.jalvonex.apps.valnodex.main.data;

/**
 * A home list row. getType returns one of these codes and getBottomSpace gives the spacing under
 * the row. Codes must stay distinct to tell rows apart.
 */
public interface BaseDatainf {

    int CAROUTSEL = 1;//轮播

    int PHONE = 2;//phone

    int LENGTH2SQUERE = 5;//一个长方形两个正方形

    int SQUERE2LENGTH = 4;//两个正方形一个长方形

    int MORERECOMMEND = 7; //更多推荐

    int GOODSCAT = 12; //标品目录数据

    int ONE_IMG = 5004; //一行一个图片

    int MORE = 6;//更多

    int MOREPIC = 5005;

    int ENTRY = 5001;

    int OPERATION = 5008; //运营专区

    int getType();

    int getBottomSpace();
}
