package com.zenrodex.classbrand.ui.bean;

/**
 * 单条班级留言数（studentName, headUrl, msgNum）。字段沿用 ClassMessagegBean2 的前半，
 * LooperStudentMessageView 再把两条合成一个 ClassMessagegBean2。
 */
public class ClassMessagegBean extends ClassMessagegBean2 {
}
