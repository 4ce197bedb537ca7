/*
 * Gson target mapping result_content to entries that each hold one smallPhoto string.
 */
package com.obberix.marrymarry.bean;

import java.util.List;

/**
 * 描述:小图
 */
public class PhotoBean {

    private List<ResultContentBean> result_content;

    public static class ResultContentBean {
        private String smallPhoto;

        public String getSmallPhoto() {
            return smallPhoto;
        }
    }
}
