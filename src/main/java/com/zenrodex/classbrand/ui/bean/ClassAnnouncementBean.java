/*
 * Declares an empty class with no fields or methods; it carries no data.
 */
package com.zenrodex.classbrand.ui.bean;

public class ClassAnnouncementBean {
}
