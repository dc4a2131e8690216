/*
 * Holds one quality evaluation entry as eleven plain String values with matching accessors and no
 * checks or conversion. The fields type, typeId and q_type are distinct values, each stored
 * separately.
 */
package com.zenrodex.classbrand.ui.bean;

public class ModuleQualityEvalMonthListDetailsBean {

    private String typeName;
    private String evaluateId;
    private String trunks;
    private String createDate;
    private String typeId;
    private String dataFrom;
    private String qualityId;
    private String type;
    private String msg;
    private String classId;
    /**
     * The underscore name is kept in the field and its accessors getQ_type and setQ_type.
     */
    private String q_type;

    /**
     * All eleven parameters are Strings, so the compiler cannot catch two swapped arguments;
     * callers must follow the exact field order shown here.
     */
    public ModuleQualityEvalMonthListDetailsBean(String typeName, String evaluateId, String trunks, String createDate, String typeId, String dataFrom, String qualityId, String type, String msg, String classId, String q_type) {
        this.typeName = typeName;
        this.evaluateId = evaluateId;
        this.trunks = trunks;
        this.createDate = createDate;
        this.typeId = typeId;
        this.dataFrom = dataFrom;
        this.qualityId = qualityId;
        this.type = type;
        this.msg = msg;
        this.classId = classId;
        this.q_type = q_type;
    }

    public ModuleQualityEvalMonthListDetailsBean() {
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getTrunks() {
        return trunks;
    }

    public void setTrunks(String trunks) {
        this.trunks = trunks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getQualityId() {
        return qualityId;
    }

    public void setQualityId(String qualityId) {
        this.qualityId = qualityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getQ_type() {
        return q_type;
    }

    public void setQ_type(String q_type) {
        this.q_type = q_type;
    }
}
