/*
 * Holds two standalone helpers for web content. One wraps an HTML fragment in a page scaled to the
 * device width. The other fetches a page and reads sharing details from hidden fields into an
 * HtmlInputBean.
 */
package com.jalvonex.apps.valnodex.h5.common;

import com.jalvonex.apps.valnodex.h5.data.HtmlInputBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlUtils {

    /**
     * 处理HTML字符串，排版素材
     *
     * @param hString 初始的HTML字符串
     * @return String
     */
    public static String autoFixHtmlBody(String hString) {
        StringBuilder stringBuilder = new StringBuilder();
        // The viewport meta fits the page to the screen width. The styles remove default spacing
        // and stretch paragraphs and their images to full width, and height auto keeps each
        // image's aspect ratio.
        stringBuilder
                .append("<html><head><meta name=\"viewport\" content=\"width=device-width, minimum-scale=0.0, maximum-scale=1.0, user-scalable=yes\" /> <style>*{ margin:0; padding:0;}p{ width:100% !important;}p img{ width:100% !important; height:auto !important;}</style></head><body>");
        // A null fragment gives a page that shows the load-failed text instead of the literal
        // "null".
        if (hString == null) {
            stringBuilder.append("加载失败");
        } else {
            stringBuilder.append(hString);
        }
        stringBuilder.append("</body></html>");
        return stringBuilder.toString();
    }



    public static HtmlInputBean getHtmlInputBean(String url) {
        HtmlInputBean h5InputBean = new HtmlInputBean();
        try {
            // This is a blocking network fetch, so call it off the main thread. When it fails,
            // none of the URL fallbacks run and the bean comes back empty.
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
                h5InputBean.setShowShoppingCar(Integer.valueOf(doc.select("#isShowShoppingCar").get(0)
                        .attr("value")) == 1);
            }

        } catch (Throwable e) {
            // Catching Throwable also absorbs errors and a non-integer isShowShoppingCar value;
            // fields set before the failure are kept.
            e.printStackTrace();
        }

        return h5InputBean;


    }


}
