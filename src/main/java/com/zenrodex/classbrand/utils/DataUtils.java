/*
 * Breaks a list into ordered groups of a fixed size.
 */
package com.zenrodex.classbrand.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具
 */
public class DataUtils {

    /**
     * 把列表按每组 size 个拆成多组，最后一组可以不满
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            // Each subList view is copied so the groups do not depend on the source list; 5 items
            // with size 2 give groups of 2, 2 and 1. size must be above zero for i to advance.
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }
}
