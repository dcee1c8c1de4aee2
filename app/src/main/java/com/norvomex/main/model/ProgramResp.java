/*
 * Response holder with two scalar fields, rc and tm, and a list of ProgramEntity items.
 */
package com.norvomex.main.model;

import com.norvomex.main.model.entity.ProgramEntity;

import java.util.List;

public class ProgramResp {

    public int rc;
    public String tm;
    public List<ProgramEntity> list;
}
