package com.tordalia.app.event;

/**
 * 标注修改完成，如果此时有某个界面处于暂停状态，要求该界面去加载最新的列表数据.
 */
public class NoticeRefreshDataEvent {

}
