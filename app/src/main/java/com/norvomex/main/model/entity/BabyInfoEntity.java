package com.norvomex.main.model.entity;

/**
 * The baby profile (name, age text, gender 0 = boy). It is kept under the one key 1001.
 */
public class BabyInfoEntity {
	private Long id;
	private String name;
	private String age;
	private int gender;

	public BabyInfoEntity(Long id, String name, String age, int gender) {
		this.id = id;
		this.name = name;
		this.age = age;
		this.gender = gender;
	}

	public BabyInfoEntity() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
