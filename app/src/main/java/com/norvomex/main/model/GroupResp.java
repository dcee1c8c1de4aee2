package com.norvomex.main.model;

import com.norvomex.main.model.entity.ProgramEntity;

import java.util.List;

/**
 * ************************
 * 功    能: 世界动画组 数据
 */
public class GroupResp {

    /**
     * Field comments give the JSON key names each field is filled from.
     */
    public int classID; // class_id
    public int groupID; // group_id
    public String groupName; //group_name
    public String groupLogo; //group_logo
    public List<ProgramEntity> info;
    /**
     * 10000 means updating, 0 means finished, -1 means awaiting review, and 1 to 999 is the last
     * episode updated.
     */
    public int upnew; // default = 10000表示专辑更新中,0表示专辑名曲全部更新完,-1表示待审核,1~999表示已更新到第id集
}
