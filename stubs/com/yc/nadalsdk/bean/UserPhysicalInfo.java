/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) UserPhysicalInfo: the user's body data (gender 1 male, 2 female).
 */
package com.yc.nadalsdk.bean;

public class UserPhysicalInfo {
    private int gender;
    private int age;
    private int height;
    private int weight;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    private int birthYear, birthMonth, birthDay;

    public void setBirthday(int year, int month, int day) {
        birthYear = year;
        birthMonth = month;
        birthDay = day;
    }
}
