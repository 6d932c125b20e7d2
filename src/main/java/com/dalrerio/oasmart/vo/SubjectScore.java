/*
 * Carries course rating data as strings: three measures (teaching accomplishment, course
 * difficulty and ability training), each paired with a matching _level field, plus a period name.
 * Every field is set and read through plain getters and setters with no parsing or checks.
 */
package com.dalrerio.oasmart.vo;

/**
 * 课程信息
 */
public class SubjectScore {
	
	/**
	 * 教学成就
	 */
	private String accomplishment;
	/**
	 * Like each _level field, it is stored exactly as given, with no range check or link enforced
	 * to its measure.
	 */
	private String accomplishment_level;
	/**
	 * 课程难度
	 */
	private String level;
	private String level_level;
	/**
	 * 能力培养
	 */
	private String ability;
	private String ability_level;
	/**
	 * 时间
	 */
	private String periodname;
	
	public String getPeriodname() {
		return periodname;
	}
	public void setPeriodname(String periodname) {
		this.periodname = periodname;
	}
	
	public String getAccomplishment() {
		return accomplishment;
	}
	public void setAccomplishment(String accomplishment) {
		this.accomplishment = accomplishment;
	}
	public String getAccomplishment_level() {
		return accomplishment_level;
	}
	public void setAccomplishment_level(String accomplishment_level) {
		this.accomplishment_level = accomplishment_level;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevel_level() {
		return level_level;
	}
	public void setLevel_level(String level_level) {
		this.level_level = level_level;
	}
	public String getAbility() {
		return ability;
	}
	public void setAbility(String ability) {
		this.ability = ability;
	}
	public String getAbility_level() {
		return ability_level;
	}
	public void setAbility_level(String ability_level) {
		this.ability_level = ability_level;
	}
	
}
