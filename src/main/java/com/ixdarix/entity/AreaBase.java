/*
 * Serializable record for one area, with plain getters and setters that store and return each
 * field unchanged and check nothing.
 */
package com.ixdarix.entity;

import java.io.Serializable;

/**
 * 地区实体类
 * 
 */
public class AreaBase implements Serializable {

	private int AreaID;
	private String AreaNO;
	private String Country;
	private String Name;
	/**
	 * ZipCode is an int here, whereas AddressInfo keeps its ZipCode as a String, so moving a value
	 * between the two needs explicit parsing or formatting.
	 */
	private int ZipCode;
	private String Spell;
	private int Depth;
	private String Region;
	private int Code;
	/**
	 * ParentID and Depth are plain ints; no code here relates them to other AreaBase objects.
	 */
	private int ParentID;
	/**
	 * CreateAt is text, stored in whatever form the setter receives.
	 */
	private String CreateAt;

	public int getAreaID() {
		return AreaID;
	}

	public void setAreaID(int areaID) {
		AreaID = areaID;
	}

	public String getAreaNO() {
		return AreaNO;
	}

	public void setAreaNO(String areaNO) {
		AreaNO = areaNO;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getZipCode() {
		return ZipCode;
	}

	public void setZipCode(int zipCode) {
		ZipCode = zipCode;
	}

	public String getSpell() {
		return Spell;
	}

	public void setSpell(String spell) {
		Spell = spell;
	}

	public int getDepth() {
		return Depth;
	}

	public void setDepth(int depth) {
		Depth = depth;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getCreateAt() {
		return CreateAt;
	}

	public void setCreateAt(String createAt) {
		CreateAt = createAt;
	}

}
