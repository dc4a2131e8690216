/*
 * Holds one signal source for display: the source item it switches to, the name the system
 * reports, the name shown in the UI, and flags for visibility, signal presence and hiding without
 * signal. The constructors fill the two names in different ways. Equality and hashing depend on
 * the source item alone, so models that differ only in names or flags count as the same entry in
 * sets and maps.
 */
package com.renvivex.sdk.model;

import com.renvivex.sdk.interfaces.ISDKSourceHelper.SDKSourceItem;

/**
 * 描述：信号源实体类
 *
 */
@SuppressWarnings("unused")
public class SDKSourceModel {


    /**
     * 原始名称
     */
    public String originName;
    /**
     * 显示的名称
     */
    public String name;
    /**
     * 源
     */
    public SDKSourceItem sourceItem;
    /**
     * 是否可见
     */
    public boolean visible = true;
    /**
     * 是否有信号
     */
    public boolean hasSignal = false;
    /**
     * 没信号时是否隐藏
     */
    public boolean hideWhenNoSignal = false;

    public SDKSourceModel() {

    }

    /**
     * @param sourceItem 需要切换的源的具体枚举值
     */
    public SDKSourceModel(SDKSourceItem sourceItem) {
        this.sourceItem = sourceItem;
        // Both names start as the item's name(), so for an item whose name() is X, originName and
        // name are both X.
        originName = sourceItem.name();
        name = originName;
    }

    /**
     * @param sourceItem  需要切换的源的具体枚举值
     * @param displayName 信号源显示名称
     */
    public SDKSourceModel(SDKSourceItem sourceItem, String displayName) {
        this.sourceItem = sourceItem;
        // The given display name becomes both the origin name and the shown name.
        originName = displayName;
        name = originName;
    }

    /**
     * @param sourceItem  需要切换的源的具体枚举值
     * @param originName  系统信号源返回的名称
     * @param displayName 自定义的显示在 UI 的名称
     */
    public SDKSourceModel(SDKSourceItem sourceItem, String originName, String displayName) {
        this.sourceItem = sourceItem;
        this.originName = originName;
        name = displayName;
    }

    public SDKSourceModel(SDKSourceItem sourceItem, String originName, String displayName, boolean visible) {
        this(sourceItem, originName, displayName);
        this.sourceItem = sourceItem;
        this.originName = originName;
        name = displayName;
        this.visible = visible;
    }

    public SDKSourceModel(SDKSourceItem sourceItem, String originName, String displayName, boolean visible, boolean hideWhenNoSignal) {
        // Chains through the four-argument constructor, so visible is set before hideWhenNoSignal,
        // and hasSignal stays false.
        this(sourceItem, originName, displayName, visible);
        this.hideWhenNoSignal = hideWhenNoSignal;
    }

    @Override
    public boolean equals(Object cmp) {
        if (cmp == null || getClass() != cmp.getClass()) {
            return false;
        }

        // This is a reference comparison of the source items, so two models with null items are
        // equal.
        return this.sourceItem == ((SDKSourceModel) cmp).sourceItem;
    }

    @Override
    public int hashCode() {
        int result;
        // Matches equals because only the source item feeds the hash, and a null item hashes to 0.
        result = (sourceItem != null ? sourceItem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SourceModel{" +
                "name='" + name + '\'' +
                ", sourceItem=" + sourceItem.name() +
                ", originName='" + originName + '\'' +
                ", visible='" + visible + '\'' +
                ", hasSignal='" + hasSignal + '\'' +
                ", hideWhenNoSignal='" + hideWhenNoSignal + '\'' +
                '}';
    }
}
