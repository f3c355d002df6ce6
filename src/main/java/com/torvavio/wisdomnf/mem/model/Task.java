/*
 * Represents one task bean shared by the listing, template and creation calls. A given instance
 * uses only the fields its call needs and leaves the rest null. Every field is a boxed Integer or
 * a String, so absent values stay null rather than 0. The only behaviour beyond the accessors is
 * clone, which hands back the result of the inherited clone typed as a Task.
 */
package com.torvavio.wisdomnf.mem.model;

/**
 * A task of the day (query_task_list.do), a task template (query_option_list.do: optionId,
 * name, type) or a new task (create_task.do). refTypeId is null for assigned tasks and names the
 * kind of a store's daily task otherwise; status 4 is done. Dates are in Utils' default format.
 */
public class Task extends BaseModel implements Cloneable {

    /**
     * The task as given to one executor; task reports refer to it.
     */
    private Integer pushTaskId;
    /**
     * Whether this is null or non-null is what separates an assigned task from a store daily task,
     * so replacing null with 0 when building or copying a Task would turn an assigned task into a
     * daily task of kind 0.
     */
    private Integer refTypeId;
    /**
     * Boxed Integer: writing status == 4 unboxes it and throws NullPointerException when status is
     * null, while Integer.valueOf(4).equals(status) just returns false in that case.
     */
    private Integer status;
    private String taskTitle;
    private String taskContent;
    /**
     * 1 for a morning meeting.
     */
    private Integer taskType;
    /**
     * Template type, held in a separate field from taskType; nothing here keeps the two in step.
     */
    private Integer type;
    /**
     * Template id; when a template is chosen, its id is stored in taskOptions as text, so 12
     * becomes "12".
     */
    private Integer optionId;
    private String name;
    /**
     * The chosen optionId as text.
     */
    private String taskOptions;
    private Integer score;
    /**
     * User ids joined by ",".
     */
    private String executors;
    /**
     * Their names, in the same order.
     */
    private String executorName;
    private Integer approverId;
    private String approverName;
    /**
     * Start and end dates are strings, so nothing here parses them or checks that the start comes
     * before the end.
     */
    private String startDateStr;
    private String endDateStr;
    private String createTimeStr;
    /**
     * User id of the creator.
     */
    private Integer pushId;
    /**
     * Store number as a boxed Integer, null when the call does not carry it.
     */
    private Integer storeNo;

    public Integer getPushTaskId() {
        return pushTaskId;
    }

    public void setPushTaskId(Integer pushTaskId) {
        this.pushTaskId = pushTaskId;
    }

    public Integer getRefTypeId() {
        return refTypeId;
    }

    public void setRefTypeId(Integer refTypeId) {
        this.refTypeId = refTypeId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskOptions() {
        return taskOptions;
    }

    public void setTaskOptions(String taskOptions) {
        this.taskOptions = taskOptions;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Splitting on "," gives the ids, and the name at the same position in executorName belongs to
     * each one: for example, "3,7" with "A,B" pairs user 3 with A and user 7 with B.
     */
    public String getExecutors() {
        return executors;
    }

    public void setExecutors(String executors) {
        this.executors = executors;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public Integer getApproverId() {
        return approverId;
    }

    public void setApproverId(Integer approverId) {
        this.approverId = approverId;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public Integer getPushId() {
        return pushId;
    }

    public void setPushId(Integer pushId) {
        this.pushId = pushId;
    }

    public Integer getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(Integer storeNo) {
        this.storeNo = storeNo;
    }

    /**
     * The covariant return type means callers need no cast of their own; the cast here assumes the
     * inherited clone returns an object of this class.
     */
    @Override
    public Task clone() {
        return (Task) super.clone();
    }
}
