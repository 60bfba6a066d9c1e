/*
 * Holds the detail of one specialty, as returned by special_detail. Each getter returns a display
 * string with a Chinese caption prefix. Empty text fields are replaced by a placeholder, and
 * level1_id is turned into a name through DBUtils on every call. getIscollect exposes the
 * favourite flag as a boolean.
 */
package com.velnomex.gaokao.model.bean.detail.profession;

import com.velnomex.gaokao.utils.DBUtils;
import com.quarevex.sdk.utils.StringUtils;

public class ProfessBean {

    /**
     * special_id : 134
     * name : 土木工程
     * code : 081000
     * degree : 工学学士
     * limit_year : 4
     * level1_id : 2
     * level2_name : 五大热门学科专业
     * level3_name : 五大热门专业
     * is_what :
     * learn_what :
     * do_what :
     */

    private String special_id;
    private String name;
    private String code;
    private String degree;
    private String limit_year;
    private String level1_id;
    private String level2_name;
    private String level3_name;
    private String is_what;
    private String learn_what;
    private String do_what;
    /**
     * Primitive int, so it stays 0 when the response leaves it out.
     */
    private int iscollect; // 0=未收藏 1=已收藏

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The code is prefixed as-is, so a null code renders as 专业代码：null.
     */
    public String getCode() {
        return "专业代码：" + code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDegree() {
        return "授予学位：" + degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getLimit_year() {
        return "修业年限：" + limit_year;
    }

    public void setLimit_year(String limit_year) {
        this.limit_year = limit_year;
    }

    public String getLevel1_id() {

        // The raw id is not shown; DBUtils.queryFilterName resolves it to a name each time this is
        // called.
        return "学历层次：" + DBUtils.queryFilterName(level1_id);
    }

    public void setLevel1_id(String level1_id) {
        this.level1_id = level1_id;
    }

    public String getLevel2_name() {
        // When StringUtils.isEmpty reports the value empty, 暂无数据 is shown after the caption
        // instead.
        return "专业门类：" + (StringUtils.isEmpty(level2_name) ? "暂无数据" : level2_name);
    }

    public void setLevel2_name(String level2_name) {
        this.level2_name = level2_name;
    }

    public String getLevel3_name() {

        return "专业类别：" + (StringUtils.isEmpty(level3_name) ? "暂无数据" : level3_name);
    }

    public void setLevel3_name(String level3_name) {
        this.level3_name = level3_name;
    }

    /**
     * These three description getters have no caption. An empty value becomes 暂无详细数据.
     */
    public String getIs_what() {
        return StringUtils.isEmpty(is_what) ? "暂无详细数据" : is_what;
    }

    public void setIs_what(String is_what) {
        this.is_what = is_what;
    }

    public String getLearn_what() {
        return StringUtils.isEmpty(learn_what) ? "暂无详细数据" : learn_what;
    }

    public void setLearn_what(String learn_what) {
        this.learn_what = learn_what;
    }

    public String getDo_what() {
        return StringUtils.isEmpty(do_what) ? "暂无详细数据" : do_what;
    }

    public void setDo_what(String do_what) {
        this.do_what = do_what;
    }

    /**
     * Returns true when iscollect is 0, which the field comment marks as not collected. A missing
     * value also leaves 0 and yields true, while 1 yields false.
     */
    public boolean getIscollect() {
        return iscollect == 0;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }
}
