/*
 * Holds one school's detail record as raw strings and turns some of them into display values. The
 * flag getters compare stored codes to fixed strings. getType joins the type name, the level label
 * and the ownership label into one line. Content and teacher fall back to a placeholder text when
 * empty. The getters that read codes call equals on the field itself, so that field must be set
 * through its setter first.
 */
package com.velnomex.gaokao.model.bean.detail.school;

import com.quarevex.sdk.utils.StringUtils;

public class SchoolBean {

    /**
     * Every field keeps the value exactly as it was set, including counts and flags, which stay
     * strings; the getters do any conversion.
     */
    private String school_id;
    private String name;
    private String logo;
    private String dual_class;
    private String f985;
    private String f211;
    private String level;
    private String school_nature;
    private String type_name;
    private String province_name;
    private String num_doctor;
    private String num_master;
    private String num_academician;
    private String content;
    private String teacher;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * True for exactly two stored codes and false for any other value; getDual_class_ID returns
     * the raw code instead.
     */
    public boolean getDual_class() {
        if (dual_class.equals("38000") || dual_class.equals("38001")) {
            return true;
        }
        return false;
    }

    public String getDual_class_ID() {
        return dual_class;
    }

    public void setDual_class(String dual_class) {
        this.dual_class = dual_class;
    }

    /**
     * True only when the stored string is exactly "1", so "0", "" or "true" all give false;
     * getF211 follows the same rule.
     */
    public boolean getF985() {
        return f985.equals("1");
    }

    public void setF985(String f985) {
        this.f985 = f985;
    }

    public boolean getF211() {
        return f211.equals("1");
    }

    public void setF211(String f211) {
        this.f211 = f211;
    }

    /**
     * Maps level codes "2" and "1" to labels that each end in a backslash, so getType can append
     * the next part; any other code yields an empty string, which drops this part from getType.
     */
    private String getLevel() {
        if (level.equals("2")) {
            return "专科（高职)\\";
        } else if (level.equals("1")) {
            return "本科\\";
        }
        return "";
    }

    private String getLevel_ID() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Maps the two known ownership codes to labels with no trailing separator, because getType
     * appends this part last; unknown codes give an empty string.
     */
    private String getSchool_nature() {
        if (school_nature.equals("36000")) {
            return "公办";
        } else if (school_nature.equals("36001")) {
            return "民办";
        }
        return "";
    }

    private String getSchool_nature_ID() {
        return school_nature;
    }

    public void setSchool_nature(String school_nature) {
        this.school_nature = school_nature;
    }

    /**
     * A null or empty type name is dropped entirely rather than leaving a lone separator;
     * otherwise a backslash is appended.
     */
    private String getType_name() {
        if (StringUtils.isEmpty(type_name)) {
            return "";
        }
        return type_name + "\\";
    }

    private String getType_name_ID() {
        return type_name;
    }

    /**
     * Example: type name "A", level "1" and an unmatched ownership code give "A\" followed by the
     * level label with its backslash, so the result can end in a separator when the last part is
     * empty.
     */
    public String getType() {
        return getType_name() + getLevel() + getSchool_nature();
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getNum_doctor() {
        return num_doctor;
    }

    public void setNum_doctor(String num_doctor) {
        this.num_doctor = num_doctor;
    }

    public String getNum_master() {
        return num_master;
    }

    public void setNum_master(String num_master) {
        this.num_master = num_master;
    }

    public String getNum_academician() {
        return num_academician;
    }

    public void setNum_academician(String num_academician) {
        this.num_academician = num_academician;
    }

    public String getContent() {
        // Null and empty both return the placeholder text, so callers never receive a blank
        // description; getTeacher uses the same rule.
        return StringUtils.isEmpty(content) ? "暂无相关数据" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeacher() {
        return StringUtils.isEmpty(teacher) ? "暂无相关数据" : teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    private String iscollect;

    /**
     * True only when the stored value is exactly "0"; any other value, including null, gives false
     * because the constant is the receiver of equals.
     */
    public boolean getIscollect() {
        return "0".equals(iscollect);
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String endtime;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    @Override
    public String toString() {
        return "SchoolBean{" +
                "school_id='" + school_id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", dual_class='" + dual_class + '\'' +
                ", f985='" + f985 + '\'' +
                ", f211='" + f211 + '\'' +
                ", level='" + level + '\'' +
                ", school_nature='" + school_nature + '\'' +
                ", type_name='" + type_name + '\'' +
                ", province_name='" + province_name + '\'' +
                ", num_doctor='" + num_doctor + '\'' +
                ", num_master='" + num_master + '\'' +
                ", num_academician='" + num_academician + '\'' +
                ", content='" + content + '\'' +
                ", teacher='" + teacher + '\'' +
                '}';
    }
}
