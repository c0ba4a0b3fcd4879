/*
 * Holds three text fields for a course introduction, with plain getters and setters and no
 * validation.
 */
package com.evterio.news.model;

public class CourseSpecialIntroductionBean {
    /**
     * Each setter stores exactly what it is given; a field never set stays null.
     */
    private String courseDescription;
    private String courseListName;
    private String courseTitle;

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseListName() {
        return courseListName;
    }

    public void setCourseListName(String courseListName) {
        this.courseListName = courseListName;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
