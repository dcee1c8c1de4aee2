/*
 * Models a prepay reply in three levels. The top level holds rc and tm, the middle level is a
 * PrepayInfoList with msg and res, and the bottom level is a PrepayInfo holding a background image
 * and a list of ProductBean. Each level is a mutable holder with getters and setters, and each
 * toString nests the string of the level below it.
 */
package com.norvomex.main.bean;

import java.util.ArrayList;

public class PrepayRequestInfo {

    private String rc;
    private String tm;
    private PrepayInfoList list;

    @Override
    public String toString() {
        return "PrepayRequestInfo{" +
                "rc='" + rc + "', " +
                "tm='" + tm + "', " +
                "list=" + list.toString() + "" +
                "}";
    }

    public PrepayRequestInfo() {
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public PrepayInfoList getList() {
        return list;
    }

    public void setList(PrepayInfoList list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing PrepayRequestInfo
     * instance, as in outer.new PrepayInfoList().
     */
    public class PrepayInfoList {
        private String msg;
        private String res;
        private PrepayInfo info;

        @Override
        public String toString() {
            return "PrepayInfoList{" +
                    "msg='" + msg + '\'' +
                    ", res='" + res + '\'' +
                    ", info=" + info.toString() +
                    '}';
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public PrepayInfo getInfo() {
            return info;
        }

        public void setInfo(PrepayInfo info) {
            this.info = info;
        }

        /**
         * msg and res start as empty strings rather than null, while info stays null until it is
         * set.
         */
        public PrepayInfoList() {
            msg = "";
            res = "";
        }
    }


    /**
     * This is also a non-static inner class. Its list of ProductBean is null until setList is
     * called.
     */
    public class PrepayInfo {
        private String bkimg;
        private ArrayList<ProductBean> list;

        public String getBkimg() {
            return bkimg;
        }

        public void setBkimg(String bkimg) {
            this.bkimg = bkimg;
        }

        public ArrayList<ProductBean> getList() {
            return list;
        }

        public void setList(ArrayList<ProductBean> list) {
            this.list = list;
        }

        public PrepayInfo() {
            bkimg = "";
        }

        @Override
        public String toString() {
            // list is concatenated directly, so a null list prints as null. A filled list prints
            // in ArrayList's bracketed form, using each ProductBean's toString.
            return "PrepayInfo{" +
                    "bkimg='" + bkimg + "', " +
                    "list=" + list + "" +
                    "}";
        }
    }
}
