/*
 * Describes one task option or report entry. It holds an address, completion time, group, task and
 * store ids, selection and completion flags, ten image addresses, three URLs, three work summaries
 * and two nested objects. Every accessor returns or assigns its field unchanged, so the class only
 * stores values. reportEntity is itself a TaskOption, so an entry can nest a detail entry of the
 * same shape. targetDecEntity attaches a TaskTargetDec with numeric targets and text progress.
 */
package com.torvavio.wisdomnf.mem.model;

public class TaskOption extends BaseModel {

    private String addr;//（地址）
    private String completeTime;//(完成时间)
    private Integer groupId;//(选项分组id)
    private String reason;
    private String remarks;//（备注）
    /**
     * The ten image fields are separate strings, not a list, so code that walks them must name
     * each one. imgAddr10 is declared right after imgAddr1, which matters only to tools that rely
     * on declaration order.
     */
    private String imgAddr1;//图文图片1_1
    private String imgAddr10;
    private String imgAddr2;
    private String imgAddr3;
    private String imgAddr4;
    private String imgAddr5;
    private String imgAddr6;
    private String imgAddr7;
    private String imgAddr8;
    private String imgAddr9;
    /**
     * isDone, isQueryOption and isSelected are boxed Integer flags, so an unset value is null
     * rather than 0. Compare them with equals, or unbox only after a null check; an isSelected of
     * null is neither 0 nor 1.
     */
    private Integer isDone;//（用户是否完成）
    private Integer isQueryOption;
    private Integer isSelected;//0表示没有选中 1表示选中
    private Integer storId;
    private String storName;
    private Integer taskTypeId;//(任务类型id)
    /**
     * taskId is a String here, while TaskTargetDec stores taskId as an Integer. Moving the id
     * between the two classes needs parsing or formatting.
     */
    private String taskId;//(任务id)
    /**
     * cashierWork, waiterWork, managerWork, userId and pushTaskId have package access. Other
     * classes in this package can read or write them directly, bypassing the accessors.
     */
    String cashierWork,waiterWork,managerWork;//(工作总结)
    Integer userId;
    Integer pushTaskId;
    private String url1;//图片url路径
    private String url2;
    private String url3;
    private String taskDateStr;
    /**
     * options and strTag are free text held exactly as given; nothing here splits or parses them.
     */
    private String options;
    private String strTag;
    /**
     * Because reportEntity is typed TaskOption, code that follows it repeatedly stops only at
     * null. An entry set to reference itself would make such a walk endless.
     */
    private TaskOption reportEntity; //任务列表中详情
    private TaskTargetDec targetDecEntity; //任务列表中目标详情

    public Integer getPushTaskId() {
        return pushTaskId;
    }

    public void setPushTaskId(Integer pushTaskId) {
        this.pushTaskId = pushTaskId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }



    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public TaskOption getReportEntity() {
        return reportEntity;
    }

    public void setReportEntity(TaskOption reportEntity) {
        this.reportEntity = reportEntity;
    }

    public TaskTargetDec getTargetDecEntity() {
        return targetDecEntity;
    }

    public void setTargetDecEntity(TaskTargetDec targetDecEntity) {
        this.targetDecEntity = targetDecEntity;
    }

    public String getTaskDateStr() {
        return taskDateStr;
    }

    public void setTaskDateStr(String taskDateStr) {
        this.taskDateStr = taskDateStr;
    }

    public Integer getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(Integer taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getStrTag() {
        return strTag;
    }

    public void setStrTag(String strTag) {
        this.strTag = strTag;
    }

    /**
     * Returns null when no selection state has been set.
     */
    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getStorId() {
        return storId;
    }

    public void setStorId(Integer storId) {
        this.storId = storId;
    }

    public String getStorName() {
        return storName;
    }

    public void setStorName(String storName) {
        this.storName = storName;
    }

    public Integer getIsQueryOption() {
        return isQueryOption;
    }

    public void setIsQueryOption(Integer isQueryOption) {
        this.isQueryOption = isQueryOption;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getIsDone() {
        return isDone;
    }

    public void setIsDone(Integer isDone) {
        this.isDone = isDone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImgAddr1() {
        return imgAddr1;
    }

    public void setImgAddr1(String imgAddr1) {
        this.imgAddr1 = imgAddr1;
    }

    public String getImgAddr2() {
        return imgAddr2;
    }

    public void setImgAddr2(String imgAddr2) {
        this.imgAddr2 = imgAddr2;
    }

    public String getImgAddr3() {
        return imgAddr3;
    }

    public void setImgAddr3(String imgAddr3) {
        this.imgAddr3 = imgAddr3;
    }

    public String getImgAddr4() {
        return imgAddr4;
    }

    public void setImgAddr4(String imgAddr4) {
        this.imgAddr4 = imgAddr4;
    }

    public String getImgAddr5() {
        return imgAddr5;
    }

    public void setImgAddr5(String imgAddr5) {
        this.imgAddr5 = imgAddr5;
    }

    public String getImgAddr6() {
        return imgAddr6;
    }

    public void setImgAddr6(String imgAddr6) {
        this.imgAddr6 = imgAddr6;
    }

    public String getImgAddr7() {
        return imgAddr7;
    }

    public void setImgAddr7(String imgAddr7) {
        this.imgAddr7 = imgAddr7;
    }

    public String getImgAddr8() {
        return imgAddr8;
    }

    public void setImgAddr8(String imgAddr8) {
        this.imgAddr8 = imgAddr8;
    }

    public String getImgAddr9() {
        return imgAddr9;
    }

    public void setImgAddr9(String imgAddr9) {
        this.imgAddr9 = imgAddr9;
    }

    public String getImgAddr10() {
        return imgAddr10;
    }

    public void setImgAddr10(String imgAddr10) {
        this.imgAddr10 = imgAddr10;
    }

    public String getCashierWork() {
        return cashierWork;
    }

    public void setCashierWork(String cashierWork) {
        this.cashierWork = cashierWork;
    }

    public String getWaiterWork() {
        return waiterWork;
    }

    public void setWaiterWork(String waiterWork) {
        this.waiterWork = waiterWork;
    }

    public String getManagerWork() {
        return managerWork;
    }

    public void setManagerWork(String managerWork) {
        this.managerWork = managerWork;
    }

}
