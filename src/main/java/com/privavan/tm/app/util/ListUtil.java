/*
 * Small list helpers for paging a list into slices, checking emptiness and joining strings.
 */
package com.privavan.tm.app.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public static <T> List<T> getChildList(List<T> list, int startIdx, int endIdx){
        List<T> currentPageData = new ArrayList<T>();
        // When list is null or shorter than endIdx, the original list (or null) is returned
        // unsliced instead of a copy.
        if(list == null || list.size() < endIdx){
            return list;
        }
        for(int i = startIdx; i < endIdx; i++){
            currentPageData.add(list.get(i));
        }
        return currentPageData;
    }

    //获取列表的起始点和末位点
    public static Pair<Integer, Integer> getStartAndEndPoint(int currentPage, int pageSize, int totalPage, int listSize) {
        int startPoint, endPoint;
        // For example, with pageSize 10, totalPage 3 and listSize 25, page 2 is last and gives
        // (20, 25), while page 0 gives (0, 10).
        if (currentPage == (totalPage - 1)) {
            startPoint = currentPage * pageSize;
            endPoint = listSize;
        } else {
            startPoint = currentPage * pageSize;
            endPoint = (currentPage + 1) * pageSize;
        }
        return new Pair<>(startPoint, endPoint);
    }


    public static <T> boolean isEmptyList(List<T> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static <T> boolean isNotEmptyList(List<T> list) {
        return !isEmptyList(list);
    }

    //sting list to string
    public static String parseToStr(List<String> list) {
        String string = "";
        if (ListUtil.isEmptyList(list)) {
            return string;
        }
        for (int i = 0; i < list.size(); i++) {
            // Items are joined with a full-width comma and the trailing one is cut below, so [a,
            // b] becomes a，b; empty or null input gives an empty string.
            string += list.get(i) + "，";
        }
        if (string.length() != 0) {
            string = string.substring(0, string.length() - 1);
        }

        return string;
    }

    public static int getListSize(List list) {
        // Null counts as size 0.
        return ListUtil.isEmptyList(list) ? 0 : list.size();
    }
}
