/*
 * Assembles the JSON configuration for the passenger edit form. The result has an ordered "cells"
 * array with one entry per row, and a "renders" object that maps the render keys named by those
 * rows to render descriptors. buildPassengerConfig is the only public builder and is reached
 * through the lazily created shared instance. It lays out the name, certificate, other and student
 * sections in that order with gap rows between them, then builds the renders from the same list of
 * certificate types. Rows and renders for each certificate come from JsonCertBuilder.fromCertType,
 * so both loops must see the same list. No state is kept between calls, and each call builds new
 * objects.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class CommonPassengerConfigBuilder {

    /**
     * Returns the instance held by SingletonHolder. The JVM initializes that holder class once, on
     * the first call, and that is when the instance is created.
     */
    public static CommonPassengerConfigBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private CommonPassengerConfigBuilder() {
    }

    /**
     * Blank spacer row between sections; it carries only a view type.
     */
    private JsonPassengerCell createGapCell() {
        return new JsonPassengerCell("gapView");
    }

    /**
     * @param margin 分割线的缩进
     */
    private JsonPassengerCell createLineCell(boolean sectionShow, boolean margin) {
        // With margin, the line carries {"margin":24} and is an indented divider; without it, the
        // line has no extra data. sectionShow is passed through unchanged.
        if (margin) {
            return new JsonPassengerCell("line", sectionShow, JSON.parseObject("{\"margin\":24}"));
        } else {
            return new JsonPassengerCell("line", sectionShow);
        }
    }

    /**
     * Like createLineCell, but the divider also carries a render key that matches an entry in
     * renders, for example render_line_common_part from buildCommonRenders.
     */
    private JsonPassengerCell createKeyedLineCell(boolean sectionShow, boolean margin, String key) {
        if (margin) {
            return new JsonPassengerCell("line", sectionShow, JSON.parseObject("{\"margin\":24}"), key);
        } else {
            return new JsonPassengerCell("line", sectionShow, key);
        }
    }

    /**
     * Passenger的JSON配置
     *
     * @param key 证件类型的字符串列表
     */
    public JSONObject buildPassengerConfig(List<String> key) {
        // Row order in this list is the order of the output array: name, gap, certificates, gap,
        // other, gap, student, gap. The same gap object is added four times. The list is
        // serialized to a string below, so each occurrence becomes its own JSON object.
        List<JsonPassengerCell> jsonPassengerCells = new ArrayList<JsonPassengerCell>();
        //分割线
        JsonPassengerCell gap = createGapCell();
        //姓名
        List<JsonPassengerCell> nameCell = buildNameCells();
        jsonPassengerCells.addAll(nameCell);
        //增加分割条
        jsonPassengerCells.add(gap);

        //证件相关
        List<JsonPassengerCell> certCell = buildCertCells(key);
        jsonPassengerCells.addAll(certCell);

        //增加分割条
        jsonPassengerCells.add(gap);

        //其他相关选项
        List<JsonPassengerCell> commonCells = buildCommonCells();
        jsonPassengerCells.addAll(commonCells);

        //增加分割条
        jsonPassengerCells.add(gap);

        //学生证相关选项
        List<JsonPassengerCell> studentCells = buildStudentCells();
        jsonPassengerCells.addAll(studentCells);

        //增加分割条
        jsonPassengerCells.add(gap);

        //renders
        JSONObject renders = buildPassengerRenders(key);

        // The renders are built before serialization. They are put into the result whether or not
        // the cells step succeeds.
        JSONObject ret = new JSONObject();

        // The cells are turned into a JSON string and parsed back, so "cells" holds a plain
        // JSONArray and not JsonPassengerCell objects. If this throws, the exception is handed to
        // UniApi, and the result has no "cells" key but still has "renders".
        try {
            //cells
            ret.put("cells", JSON.parseArray(JSON.toJSONString(jsonPassengerCells)));
        } catch (Exception e) {
            UniApi.c().e("CommonPassengerConfigBuilder", e);
        }

        //renders
        ret.put("renders", renders);

        return ret;

    }

    // 姓名
    private List<JsonPassengerCell> buildNameCells() {
        // Three text inputs (name, pinyin surname, pinyin given name), each with the final flag
        // true and an indented divider after it. A notice row closes the section, and its icon tap
        // is wired by render_notice_name in buildNameRenders.
        List<JsonPassengerCell> cells = new ArrayList<JsonPassengerCell>();
        cells.add(new JsonPassengerCell("fillView", false,
                JSON.parseObject("{\"label\":\"姓名\", " +
                        "\"subLabel\": \"Full name\", " +
                        "\"hint\":\"必填，请与证件姓名一致\"}"), "render_input_name",
                "name", true));
        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("fillView", false,
                JSON.parseObject("{\"label\":\"拼音姓\", " +
                        "\"subLabel\": \"Last name\", " +
                        "\"hint\":\"必填，如：朱小飞，填：ZHU\"}"), "render_input_lastname",
                "enLastName", true));
        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("fillView", false,
                JSON.parseObject("{\"label\":\"拼音名\", " +
                        "\"subLabel\": \"First name\", " +
                        "\"hint\":\"必填，如：朱小飞，填：XIAO FEI\"}"), "render_input_firstname",
                "enFirstName", true));
        cells.add(createLineCell(false, true));
        cells.add(new JsonPassengerCell("noticeView", false,
                JSON.parseObject("{\"label\":\"请确保与您所持登记证件上的姓名拼写一致。\", \"showIcon\":\"true\"}"), "render_notice_name"));
        return cells;
    }

    /**
     * 证件
     *
     * @param key 证件类型的字符串列表
     */
    private List<JsonPassengerCell> buildCertCells(List<String> key) {
        List<JsonPassengerCell> cells = new ArrayList<JsonPassengerCell>();
        // The header has the field key "certList", and its button is wired through
        // render_cert_section_header in buildCertRenders.
        cells.add(new JsonPassengerCell("sectionHeaderView", false,
                JSON.parseObject("{\"label\":\"证件\", " +
                        "\"btn\":\"添加证件\"}"), "render_cert_section_header", "certList"));

        // A null or empty list gives only the section header.
        if (key != null) {
            for (int i = 0; i < key.size(); i++) {
                // The first certificate is set off from the header by an indented line, and each
                // later one by a gap. For example, ["BIRTH_CERT", "BIRTH_CERT"] gives: header,
                // line, remove row, divider, number row, gap, then those three rows again.
                if (i == 0) {
                    //第一个证件, line
                    //增加分割线
                    cells.add(createLineCell(false, true));
                } else {
                    //不是第一个证件, gap
                    //增加分割gap
                    cells.add(createGapCell());
                }
                JsonCertBuilder certBuilder = JsonCertBuilder.fromCertType(key.get(i));
                // A type for which fromCertType returns null, or whose builder returns null cells,
                // adds no rows of its own here.
                if (certBuilder != null && certBuilder.buildCells() != null) {
                    cells.addAll(certBuilder.buildCells());
                }
            }
        }
        return cells;
    }

    // 其他选项
    private List<JsonPassengerCell> buildCommonCells() {
        List<JsonPassengerCell> cells = new ArrayList<JsonPassengerCell>();
        // The header has the field key "mode" and the render render_expand_switch, which wires its
        // button. The rows through nationality use false as the second argument and true as the
        // final flag.
        cells.add(new JsonPassengerCell("sectionHeaderExpandView", true, JSON.parseObject("{\"label\":\"其他\"}"), "render_expand_switch", "mode"));

        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("commonClickView", false,
                JSON.parseObject("{\"label\":\"电话区号\", " +
                        "\"hint\":\"请选择\"}"), "render_select_telephoneCountryCode",
                "telephoneCountryCode", true));
        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("fillView", false,
                JSON.parseObject("{\"label\":\"手机号码\", " +
                        "\"hint\":\"必填，请填常用手机号\"}"), "render_input_phone",
                "telephone", true));
        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("pickerView", false,
                JSON.parseObject("{\"label\":\"出生日期\", " +
                        "\"hint\":\"必填，请选择\"}"), "render_select_birthday",
                "birthday", true));
        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("pickerView", false,
                JSON.parseObject("{\"label\":\"性别\", " +
                        "\"hint\":\"必填，请选择\"}"), "render_select_sex",
                "sex", true));
        cells.add(createLineCell(false, true));

        cells.add(new JsonPassengerCell("commonClickView", false,
                JSON.parseObject("{\"label\":\"国家/地区\", " +
                        "\"hint\":\"必填，请选择\"}"), "render_select_nationality",
                "nationality", true));
        // From here on, both the dividers and the rows use true as the second argument, and the
        // rows use false as the final flag. Each divider carries the render key
        // render_line_common_part, which buildCommonRenders registers.
        cells.add(createKeyedLineCell(true, true, "render_line_common_part"));

        cells.add(new JsonPassengerCell("fillView", true,
                JSON.parseObject("{\"label\":\"出生地\", " +
                        "\"hint\":\"选填\"}"), "render_input_birthPlace",
                "birthPlace", false));
        cells.add(createKeyedLineCell(true, true, "render_line_common_part"));
        cells.add(new JsonPassengerCell("fillView", true,
                JSON.parseObject("{\"label\":\"身高\", " +
                        "\"hint\":\"选填，如165CM，填165\"}"), "render_input_height",
                "height", false));
        cells.add(createKeyedLineCell(true, true, "render_line_common_part"));
        cells.add(new JsonPassengerCell("fillView", true,
                JSON.parseObject("{\"label\":\"体重\", " +
                        "\"hint\":\"选填，如50KG，填50\"}"), "render_input_weight",
                "weight", false));
        cells.add(createKeyedLineCell(true, true, "render_line_common_part"));
        cells.add(new JsonPassengerCell("fillView", true,
                JSON.parseObject("{\"label\":\"鞋码\", " +
                        "\"hint\":\"选填，中国鞋码，如37\"}"), "render_input_shoesize",
                "shoeSize", false));
        cells.add(createKeyedLineCell(true, true, "render_line_common_part"));

        // The email row ends the section with no divider after it, and buildPassengerConfig adds a
        // gap next.
        cells.add(new JsonPassengerCell("fillView", true,
                JSON.parseObject("{\"label\":\"电子邮箱\", " +
                        "\"hint\":\"选填\"}"), "render_input_email",
                "email", false));
        return cells;
    }

    private List<JsonPassengerCell> buildStudentCells() {
        // Student-card section. Its header has its own field key "student_mode" and render key
        // "student_render_expand_switch". Seven rows follow, each with a field key in the
        // "STUDENT_CARD::" form and each preceded by a divider keyed render_line_student_part.
        // Every row and divider here uses true as the second argument, and every row has the final
        // flag true.
        List<JsonPassengerCell> cells = new ArrayList<JsonPassengerCell>();
        cells.add(new JsonPassengerCell("sectionHeaderExpandView", true, JSON.parseObject("{\"label\":\"学生证\"}"), "student_render_expand_switch", "student_mode"));

        //省份、学校、学号、学制、入学年份、优惠段(始、终)
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        cells.add(new JsonPassengerCell("pickerView", true,
                JSON.parseObject("{\"label\":\"学校省份\", " +
                        "\"hint\":\"请选择学校省份\"}"), "render_select_college_province",
                "STUDENT_CARD::collegeProvince", true));
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        cells.add(new JsonPassengerCell("pickerView", true,
                JSON.parseObject("{\"label\":\"学校名称\", " +
                        "\"hint\":\"请选择学校名称\"}"), "render_select_college_name",
                "STUDENT_CARD::collegeName", true));
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        // The only text input in this section. Its render key has no "render_" prefix, and
        // buildStudentRenders registers it under that exact name.
        cells.add(new JsonPassengerCell("fillView", true,
                JSON.parseObject("{\"label\":\"学号\", " +
                        "\"hint\":\"请与学生证号一致\"}"), "input_college_student_number",
                "STUDENT_CARD::studentNum", true));
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        cells.add(new JsonPassengerCell("pickerView", true,
                JSON.parseObject("{\"label\":\"学制\", " +
                        "\"hint\":\"请选择学制\"}"), "render_select_college_year_limit",
                "STUDENT_CARD::schoolYearLimit", true));
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        cells.add(new JsonPassengerCell("pickerView", true,
                JSON.parseObject("{\"label\":\"入学年份\", " +
                        "\"hint\":\"请选择入学年份\"}"), "render_select_college_entrance_year",
                "STUDENT_CARD::entranceYear", true));
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        cells.add(new JsonPassengerCell("pickerView", true,
                JSON.parseObject("{\"label\":\"优惠段(始)\", " +
                        "\"hint\":\"出发城市\"}"), "render_select_college_train_start_station",
                "STUDENT_CARD::trainStartStation", true));
        cells.add(createKeyedLineCell(true, true, "render_line_student_part"));
        // The last station row has no divider after it; buildPassengerConfig follows it with a
        // gap.
        cells.add(new JsonPassengerCell("pickerView", true,
                JSON.parseObject("{\"label\":\"优惠段(终)\", " +
                        "\"hint\":\"到达城市\"}"), "render_select_college_train_end_station",
                "STUDENT_CARD::trainEndStation", true));


        return cells;
    }

    /**
     * Passenger的Render列表配置
     *
     * @param key 证件类型的字符串列表
     */
    private JSONObject buildPassengerRenders(List<String> key) {
        // Each step adds keys to the same map and returns it. Order would matter only if two steps
        // used the same key, because the later put would replace the earlier value. Every render
        // key named by a row built in this class is registered by one of these steps.
        JSONObject renders = new JSONObject();
        renders = buildNameRenders(renders);
        renders = buildCertRenders(renders, key);
        renders = buildCommonRenders(renders);
        renders = buildStudentRenders(renders);
        return renders;
    }

    private JSONObject buildNameRenders(JSONObject renders) {
        // Each key must match the render key given to the matching row in buildNameCells. If a key
        // were missing, that row would name a render the map does not hold.
        renders.put("render_input_name",
                new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        renders.put("render_input_lastname",
                new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        renders.put("render_input_firstname",
                new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        renders.put(
                "render_notice_name",
                new JsonPassengerRender("TRIPPsgerRender", JSON.parseObject("{\"selectors\":{\"icon_click\":\"onButtonNamingRulePressed\"}}")));
        return renders;
    }

    private JSONObject buildCertRenders(JSONObject renders, List<String> key) {
        // Wires the certificate header's button to the selector value "addCertBtnPressed".
        renders.put("render_cert_section_header",
                new JsonPassengerRender("TRIPPsgerRender", JSON.parseObject("{\"selectors\":{\"btn_click\":\"addCertBtnPressed\"}}")));
        if (key != null) {
            for (int i = 0; i < key.size(); i++) {
                // Each type is looked up again, in the same order buildCertCells used. Types with
                // no builder are skipped.
                JsonCertBuilder certBuilder = JsonCertBuilder.fromCertType(key.get(i));
                if (certBuilder == null) {
                    continue;
                }
                // The return value is not used. This depends on each builder adding to the map it
                // is given, as BirthCardJsonBuilder does. A repeated type writes the same keys
                // again, so the map still holds one entry per key.
                certBuilder.buildRenders(renders);
            }
        }
        return renders;
    }

    private JSONObject buildCommonRenders(JSONObject renders) {
        renders.put("render_expand_switch",
                new JsonPassengerRender("TRIPPsgerRender", JSON.parseObject("{\"selectors\":{\"btn_click\":\"expandBtnPressed\"}}")));
        // The phone area code, birthday, sex and nationality renders each carry a
        // "cell_did_selected" selector. The plain text inputs have no selectors.
        renders.put("render_select_telephoneCountryCode",
                new JsonPassengerRender("TRIPCommonInputPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"telephoneCountryCodeSelected:\"}}")));
        renders.put("render_input_phone",
                new JsonPassengerRender("TRIPPhonePsgerRender"));
        renders.put(
                "render_select_birthday",
                new JsonPassengerRender("TRIPBirthdayPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put(
                "render_select_sex",
                new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put(
                "render_select_nationality",
                new JsonPassengerRender("TRIPCommonInputPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"nationalitySelected:\"}}")));
        renders.put("render_input_birthPlace",
                new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        // Height, weight and shoe size are the rows whose hints ask for a number. They are the
        // only common renders given value_type "I".
        renders.put("render_input_height",
                new JsonPassengerRender("TRIPCommonInputPsgerRender", JSON.parseObject("{\"value_type\":\"I\"}")));
        renders.put("render_input_weight",
                new JsonPassengerRender("TRIPCommonInputPsgerRender", JSON.parseObject("{\"value_type\":\"I\"}")));
        renders.put("render_input_shoesize",
                new JsonPassengerRender("TRIPCommonInputPsgerRender", JSON.parseObject("{\"value_type\":\"I\"}")));
        renders.put("render_input_email",
                new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        // The keyed dividers from buildCommonCells get an entry here, using the same render class
        // as the text inputs.
        renders.put("render_line_common_part",
                new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        return renders;
    }

    private JSONObject buildStudentRenders(JSONObject renders) {
        // Uses the same selector value as render_expand_switch, but has its own key, matching the
        // student header row.
        renders.put(
                "student_render_expand_switch",
                new JsonPassengerRender("TRIPPsgerRender", JSON.parseObject("{\"selectors\":{\"btn_click\":\"expandBtnPressed\"}}")));
        // All six pickers reuse the render class and selector of the sex picker in
        // buildCommonRenders. Only the render key differs.
        renders.put("render_select_college_province", new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put("render_select_college_name", new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put("render_select_college_year_limit", new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put("render_select_college_entrance_year", new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put("render_select_college_train_start_station", new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));
        renders.put("render_select_college_train_end_station", new JsonPassengerRender("TRIPSexPsgerRender", JSON.parseObject("{\"selectors\":{\"cell_did_selected\":\"cellSelected:\"}}")));

        renders.put("input_college_student_number", new JsonPassengerRender("TRIPCommonInputPsgerRender"));
        renders.put("render_line_student_part", new JsonPassengerRender("TRIPCommonInputPsgerRender"));

        return renders;
    }

    /**
     * Holds the shared instance. The JVM loads this class and assigns INSTANCE on first access
     * from getInstance, not when the outer class loads.
     */
    private static class SingletonHolder {
        public static CommonPassengerConfigBuilder INSTANCE = new CommonPassengerConfigBuilder();
    }

}
