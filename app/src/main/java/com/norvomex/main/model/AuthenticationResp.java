/*
 * Response to an authentication call: rc, tm and a VerifyVipResp in severinfo, with a toString
 * that prints all three.
 */
package com.norvomex.main.model;

import com.norvomex.main.model.entity.VerifyVipResp;

public class AuthenticationResp {
    public int rc;
    public int tm;

    public VerifyVipResp severinfo;

    @Override
    public String toString() {
        return "AuthenticationResp{" +
                "rc=" + rc +
                ", tm=" + tm +
                ", severinfo=" + severinfo +
                '}';
    }
}
