/*
 * Groups a list of recommended people with a uid and a reportCount in one plain holder.
 */
package com.fentetix.coffee.task.bean;

import java.util.List;

public class TempRecommendedPersons {

    public List<RecommendedPersonList.RecommendedPerson> persons;
    public String uid;
    public int reportCount;
}
