package com.tordalia.app.event;

/**
 * 文件传输中，不能点击图片.
 */
public class FileStateEvent {

}
