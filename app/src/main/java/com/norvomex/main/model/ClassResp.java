package com.norvomex.main.model;

import java.util.List;

/**
 * 应用信息更新分类实体类
 *
 */
public class ClassResp {
    public String className; // 大分类名称
    public int classID; // 分类id
    public int upnew; // 分类状态
    public String classicon; // 图标
    /**
     * Entries are GroupResp, each one project inside this class.
     */
    public List<GroupResp> info; // 该类下的project列表
}
