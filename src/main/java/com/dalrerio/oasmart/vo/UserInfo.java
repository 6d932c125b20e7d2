/*
 * Plain holder for one user's account and profile data: numeric flags and ids, login name and
 * password string, contact details, work number, unit id and name, role type, job title and avatar
 * path. Fields use upper-case names, and each getter and setter returns or stores the value
 * unchanged, with no validation.
 */
package com.dalrerio.oasmart.vo;

public class UserInfo {
	
	/**
	 * These four ints and ISEFFECTIVE are primitives, so any of them that is never set reads 0
	 * rather than null.
	 */
	private int KINDERGARTEN;
	private int SENIOR;
	private int JUNIOR;
	private int PRIMARY;
	private int ISEFFECTIVE;
	/**
	 * ID and UNITID are primitive longs, so they also default to 0 when never set.
	 */
	private long ID;
	private String LOGINNAME;
	private String PSWD;
	
	/**
	 * 网络头像
	 */
	private String IMGPATH;
	/**
	 * 单位名称
	 */
	private String UNITNAME;
	/**
	 * 角色人员标识
	 */
	private int LOGINTYPE;
	/**
	 * String fields such as NAME, MOBILENO and EMAIL stay null until their setter is called.
	 */
	private String NAME;
	private String MOBILENO;
	private String EMAIL;
	private String SEX;
	private String WORKNO;
	/**
	 * 单位编号
	 */
	private long UNITID;
	/**
	 * 用户职务
	 */
	private String TYPENAME;
	
	public String getTYPENAME() {
		return TYPENAME;
	}
	/**
	 * Setter parameters lower-case only the first letter, so they differ from the upper-case field
	 * names they assign.
	 */
	public void setTYPENAME(String tYPENAME) {
		TYPENAME = tYPENAME;
	}
	public long getUNITID() {
		return UNITID;
	}
	public void setUNITID(long uNITID) {
		UNITID = uNITID;
	}
	public String getWORKNO() {
		return WORKNO;
	}
	public void setWORKNO(String wORKNO) {
		WORKNO = wORKNO;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getMOBILENO() {
		return MOBILENO;
	}
	public void setMOBILENO(String mOBILENO) {
		MOBILENO = mOBILENO;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public int getLOGINTYPE() {
		return LOGINTYPE;
	}
	public void setLOGINTYPE(int lOGINTYPE) {
		LOGINTYPE = lOGINTYPE;
	}
	public String getUNITNAME() {
		return UNITNAME;
	}
	public void setUNITNAME(String uNITNAME) {
		UNITNAME = uNITNAME;
	}
	public String getIMGPATH() {
		return IMGPATH;
	}
	public void setIMGPATH(String iMGPATH) {
		IMGPATH = iMGPATH;
	}
	public String getPSWD() {
		return PSWD;
	}
	public void setPSWD(String pSWD) {
		PSWD = pSWD;
	}
	public long getID() {
		return ID;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public String getLOGINNAME() {
		return LOGINNAME;
	}
	public void setLOGINNAME(String lOGINNAME) {
		LOGINNAME = lOGINNAME;
	}
	public int getISEFFECTIVE() {
		return ISEFFECTIVE;
	}
	public void setISEFFECTIVE(int iSEFFECTIVE) {
		ISEFFECTIVE = iSEFFECTIVE;
	}
	public int getPRIMARY() {
		return PRIMARY;
	}
	public void setPRIMARY(int pRIMARY) {
		PRIMARY = pRIMARY;
	}
	public int getJUNIOR() {
		return JUNIOR;
	}
	public void setJUNIOR(int jUNIOR) {
		JUNIOR = jUNIOR;
	}
	public int getSENIOR() {
		return SENIOR;
	}
	public void setSENIOR(int sENIOR) {
		SENIOR = sENIOR;
	}
	public int getKINDERGARTEN() {
		return KINDERGARTEN;
	}
	public void setKINDERGARTEN(int kINDERGARTEN) {
		KINDERGARTEN = kINDERGARTEN;
	}
	
}
