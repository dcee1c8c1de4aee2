package com.norvomex.main.model;

/**
 * A baby nickname with its pinyin and the URL of its spoken mp3.
 */
public class NickName {
	public String name;
	public String pinyin;
	public String mp3;
}
