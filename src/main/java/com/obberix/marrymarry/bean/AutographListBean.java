/*
 * Gson target for a child-list reply: the JSON key result_content maps to a list of entries, each
 * with cid, cname and small and big photo URLs.
 */
package com.obberix.marrymarry.bean;

import java.util.List;

/**
 * 描述:类目下的子列表
 */
public class AutographListBean {

    /**
     * Field names must match the JSON keys exactly, since Gson maps by name.
     */
    private List<ResultContentBean> result_content;

    public List<ResultContentBean> getResult_content() {
        return result_content;
    }

    public static class ResultContentBean {
        private int cid;
        private String cname;
        private String smallPhoto;
        private String bigPhoto;

        public int getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getSmallPhoto() {
            return smallPhoto;
        }

        public String getBigPhoto() {
            return bigPhoto;
        }
    }
}
