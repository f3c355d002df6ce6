package com.torvavio.wisdomnf.mem.model;

/**
 * Goods of the shop (query_goods_list.do), and an order line when sent back in save_order_mem.do.
 * amount, attribute and attributeValue are what the user chose; attribute holds the chosen
 * GoodsType attrIds joined by ",". Cloneable, so the shop keeps copies apart from the list.
 */
public class Goods extends BaseModel implements Cloneable {

    private Integer goodsId;
    private String name;
    private Double price;
    private int amount;
    /**
     * "DRINK" for drinks, which have attributes to choose.
     */
    private String type;
    /**
     * Stock; null for drinks.
     */
    private Integer storeAmount;
    private Integer categoryId;
    private String categoryName;
    private Integer sales;
    private String unit;
    private String image;
    private String attribute;
    private String attributeValue;
    /**
     * Not on the wire: marks the first goods of a category in the shop list.
     */
    private boolean first;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStoreAmount() {
        return storeAmount;
    }

    public void setStoreAmount(Integer storeAmount) {
        this.storeAmount = storeAmount;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getSales() {
        return sales;
    }

    public void setSales(Integer sales) {
        this.sales = sales;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public Goods clone() {
        return (Goods) super.clone();
    }
}
