/*
 * Holds the ids, names and address strings of one program entry; toString prints every field and
 * quotes the string ones.
 */
package com.norvomex.main.model;

public class ProgramInfo {
    public int classID;
    public int groupID;
    public String image ;
    public String seriesID ; // 系列名,
    public String uu; // 图片地址
    public String videoname; // 动画名称,
    public String vu; // 视频地址,
    public int id; // 序号,

    @Override
    public String toString() {
        return "ProgramInfo{" +
                "classID=" + classID +
                ", groupID=" + groupID +
                ", image='" + image + '\'' +
                ", seriesID='" + seriesID + '\'' +
                ", uu='" + uu + '\'' +
                ", videoname='" + videoname + '\'' +
                ", vu='" + vu + '\'' +
                ", id=" + id +
                '}';
    }
}
