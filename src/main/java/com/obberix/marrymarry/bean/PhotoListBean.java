/*
 * Gson target for a photo-list reply: result_content becomes a list whose entries each hold one
 * photo string, null when the key is absent.
 */
package com.obberix.marrymarry.bean;

import java.util.List;

/**
 * 描述:子列表下的照片
 */
public class PhotoListBean {

    private List<ResultContentBean> result_content;

    public List<ResultContentBean> getResult_content() {
        return result_content;
    }

    public static class ResultContentBean {
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
