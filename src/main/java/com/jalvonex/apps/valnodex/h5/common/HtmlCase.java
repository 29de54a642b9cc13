/*
 * Fetches a web page and fills an HtmlInputBean with sharing details taken from the value
 * attributes of elements with fixed ids. When the page loads but has no description or link
 * element, the page URL is used for that field. Any failure is logged, and whatever was filled
 * before it is still returned, so callers always get a non-null bean.
 */
package com.jalvonex.apps.valnodex.h5.common;

import com.jalvonex.apps.valnodex.h5.data.HtmlInputBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlCase {



    public static HtmlInputBean getHtmlInputBean(String url) {
        HtmlInputBean h5InputBean = new HtmlInputBean();
        try {
            // This is a blocking network fetch, so call it off the main thread. If it fails, no
            // setter runs, so even the URL fallbacks below stay unset.
            Document doc = Jsoup.connect(url).get();
            if (doc.select("#share_title").size() > 0) {
                h5InputBean.setTitle(doc.select("#share_title").get(0)
                        .attr("value"));
            }

            if (doc.select("#share_content").size() > 0) {
                h5InputBean.setDescription(doc.select("#share_content").get(0)
                        .attr("value"));
            } else {
                h5InputBean.setDescription(url);
            }
            if (doc.select("#share_link").size() > 0) {
                h5InputBean.setUrl(doc.select("#share_link").get(0)
                        .attr("value"));
            } else {
                h5InputBean.setUrl(url);
            }
            if (doc.select("#share_img").size() > 0) {
                h5InputBean.setPicUrl(doc.select("#share_img").get(0)
                        .attr("value"));
            }
            if (doc.select("#isShowShoppingCar").size() > 0) {
                // The value must parse as an integer: "1" gives true, "0" gives false, and "yes"
                // throws, which skips the canShare read below.
                h5InputBean.setShowShoppingCar(Integer.valueOf(doc.select("#isShowShoppingCar").get(0)
                        .attr("value")) == 1);
            }

            if (doc.select("#canShare").size() > 0) {
                h5InputBean.setCanShare(Integer.valueOf(doc.select("#canShare").get(0)
                        .attr("value")) == 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return h5InputBean;

    }



}
