package com.norvomex.main.model;

/**
 * A baby nickname.
 */
public class NickName {
}
