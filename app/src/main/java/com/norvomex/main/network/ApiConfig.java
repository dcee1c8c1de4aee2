/*
 * Holds the fixed base URL constant for the remote service.
 */
package com.norvomex.main.network;

/**
 * 配置固定参数
 */
public class ApiConfig {

    public static final String BASE_URL = "https://service.example/";

}
