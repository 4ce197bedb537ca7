/*
 * Gson target for the category reply; each result_content element gives a numeric id and a name,
 * and missing keys leave 0 or null.
 */
package com.obberix.marrymarry.bean;

import java.util.List;

/**
 * 描述:图片类目
 */
public class CatalogBean {

    private List<ResultContentBean> result_content;

    public List<ResultContentBean> getResult_content() {
        return result_content;
    }

    public static class ResultContentBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
