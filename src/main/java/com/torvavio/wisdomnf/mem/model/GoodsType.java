package com.torvavio.wisdomnf.mem.model;

/**
 * One attribute value a goods can have (query_attribute_list.do); values with the same labelId
 * form one choice captioned attributeLabel.
 */
public class GoodsType extends BaseModel implements Cloneable {

    private Integer labelId;
    private String attributeLabel;
    private Integer attrId;
    private String attributeValue;
    /**
     * Not on the wire: the value chosen when the dialog opens.
     */
    private boolean defaultValue;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public void setAttributeLabel(String attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    public Integer getAttrId() {
        return attrId;
    }

    public void setAttrId(Integer attrId) {
        this.attrId = attrId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public GoodsType clone() {
        return (GoodsType) super.clone();
    }
}
