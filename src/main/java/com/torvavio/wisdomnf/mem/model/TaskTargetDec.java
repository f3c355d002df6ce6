/*
 * Holds a store task's target figures and progress. It has one recharge group and two numbered
 * groups, and each numbered group has newMember, drinkIn and drinkNum measures. For every measure
 * the target is numeric (Integer or Double), while the current value and the rate are Strings, so
 * any comparison or percentage must parse the text first. All accessors store and return fields
 * unchanged, and no rate is computed here. Groups 1 and 2 are independent copies with no link
 * between them.
 */
package com.torvavio.wisdomnf.mem.model;

public class TaskTargetDec extends BaseModel {

    private String   storName;
    private Integer storId;// 门店编号
    /**
     * taskId is an Integer here but a String in TaskOption.
     */
    private Integer taskId;//任务编号
    /**
     * pType's accessors are getpType and setpType. Renaming them to getPType and setPType would
     * make JavaBeans introspection report the property as PType instead of pType.
     */
    private Integer pType;//任务类型

    /**
     * taskDate is kept as text; nothing here checks or parses its format.
     */
    private String taskDate;//任务具体时间

    /**
     * rechargeT is a boxed Double and may be null. Unboxing it while unset, for example in
     * rechargeT * 0.5, throws a NullPointerException.
     */
    private Double rechargeT; // 充值目标
    private String rechargeC;//  充值当前内容
    /**
     * Each rate field stores whatever text it is given, without checks. Nothing keeps a rate
     * consistent with its matching current and target fields.
     */
    private String rechargeRate; // 充值完成率

    /**
     * Group 1 targets mix types: newMemberT1 and drinkNumT1 are Integer, and drinkInT1 is Double.
     * Code that handles them together must allow for both types and for null.
     */
    private Integer newMemberT1; //新增会员目标1
    private Double drinkInT1; // 在店佳量目标1
    private Integer drinkNumT1;//  在店杯量目标1


    private String newMemberC1; //新增会员当前内容1
    private String drinkInC1 ; // 在店佳量当前内容1
    private String drinkNumC1; // 在店杯量当前内容1

    private String newMemberRate1; //新增会员完成率1
    private String drinkInRate1 ; // 在店佳量完成率1
    private String drinkNumRate1; // 在店杯量完成率1



    /**
     * Group 2 repeats group 1's types field for field. Code written for one group works on the
     * other only while that match holds.
     */
    private Integer newMemberT2; //新增会员目标2
    private Double drinkInT2; // 在店佳量目标2
    private Integer drinkNumT2;//  在店杯量目标2

    private String newMemberC2; //新增会员当前内容2
    private String drinkInC2 ; // 在店佳量当前内容2
    private String drinkNumC2; // 在店杯量当前内容2

    private String newMemberRate2; //新增会员完成率2
    private String drinkInRate2 ; // 在店佳量完成率2
    private String drinkNumRate2; // 在店杯量完成率2

    public String getStorName() {
        return storName;
    }

    public void setStorName(String storName) {
        this.storName = storName;
    }

    public Integer getStorId() {
        return storId;
    }

    public void setStorId(Integer storId) {
        this.storId = storId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getpType() {
        return pType;
    }

    public void setpType(Integer pType) {
        this.pType = pType;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public Double getRechargeT() {
        return rechargeT;
    }

    public void setRechargeT(Double rechargeT) {
        this.rechargeT = rechargeT;
    }

    public String getRechargeC() {
        return rechargeC;
    }

    public void setRechargeC(String rechargeC) {
        this.rechargeC = rechargeC;
    }

    public String getRechargeRate() {
        return rechargeRate;
    }

    public void setRechargeRate(String rechargeRate) {
        this.rechargeRate = rechargeRate;
    }

    public Integer getNewMemberT1() {
        return newMemberT1;
    }

    public void setNewMemberT1(Integer newMemberT1) {
        this.newMemberT1 = newMemberT1;
    }

    public Double getDrinkInT1() {
        return drinkInT1;
    }

    public void setDrinkInT1(Double drinkInT1) {
        this.drinkInT1 = drinkInT1;
    }

    public Integer getDrinkNumT1() {
        return drinkNumT1;
    }

    public void setDrinkNumT1(Integer drinkNumT1) {
        this.drinkNumT1 = drinkNumT1;
    }

    public String getNewMemberC1() {
        return newMemberC1;
    }

    public void setNewMemberC1(String newMemberC1) {
        this.newMemberC1 = newMemberC1;
    }

    public String getDrinkInC1() {
        return drinkInC1;
    }

    public void setDrinkInC1(String drinkInC1) {
        this.drinkInC1 = drinkInC1;
    }

    public String getDrinkNumC1() {
        return drinkNumC1;
    }

    public void setDrinkNumC1(String drinkNumC1) {
        this.drinkNumC1 = drinkNumC1;
    }

    public String getNewMemberRate1() {
        return newMemberRate1;
    }

    public void setNewMemberRate1(String newMemberRate1) {
        this.newMemberRate1 = newMemberRate1;
    }

    public String getDrinkInRate1() {
        return drinkInRate1;
    }

    public void setDrinkInRate1(String drinkInRate1) {
        this.drinkInRate1 = drinkInRate1;
    }

    public String getDrinkNumRate1() {
        return drinkNumRate1;
    }

    public void setDrinkNumRate1(String drinkNumRate1) {
        this.drinkNumRate1 = drinkNumRate1;
    }

    public Integer getNewMemberT2() {
        return newMemberT2;
    }

    public void setNewMemberT2(Integer newMemberT2) {
        this.newMemberT2 = newMemberT2;
    }

    public Double getDrinkInT2() {
        return drinkInT2;
    }

    public void setDrinkInT2(Double drinkInT2) {
        this.drinkInT2 = drinkInT2;
    }

    public Integer getDrinkNumT2() {
        return drinkNumT2;
    }

    public void setDrinkNumT2(Integer drinkNumT2) {
        this.drinkNumT2 = drinkNumT2;
    }

    public String getNewMemberC2() {
        return newMemberC2;
    }

    public void setNewMemberC2(String newMemberC2) {
        this.newMemberC2 = newMemberC2;
    }

    public String getDrinkInC2() {
        return drinkInC2;
    }

    public void setDrinkInC2(String drinkInC2) {
        this.drinkInC2 = drinkInC2;
    }

    public String getDrinkNumC2() {
        return drinkNumC2;
    }

    public void setDrinkNumC2(String drinkNumC2) {
        this.drinkNumC2 = drinkNumC2;
    }

    public String getNewMemberRate2() {
        return newMemberRate2;
    }

    public void setNewMemberRate2(String newMemberRate2) {
        this.newMemberRate2 = newMemberRate2;
    }

    public String getDrinkInRate2() {
        return drinkInRate2;
    }

    public void setDrinkInRate2(String drinkInRate2) {
        this.drinkInRate2 = drinkInRate2;
    }

    public String getDrinkNumRate2() {
        return drinkNumRate2;
    }

    public void setDrinkNumRate2(String drinkNumRate2) {
        this.drinkNumRate2 = drinkNumRate2;
    }
}
