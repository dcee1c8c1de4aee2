/*
 * Unlike AuthenticationResp, this declares tm as a String.
 */
package com.norvomex.main.model;

import java.util.List;

/**
 * 应用信息更新接口返回数据实体类
 *
 */
public class BaseInfoResp {
    public int rc;
    public String tm;
    public List<ClassResp> list;// 分类列表
}
