package com.norvomex.main.model.entity;

/**
 * The "severinfo" part of the VIP authentication answer; the code reads none of its members.
 */
public class VerifyVipResp {
}
