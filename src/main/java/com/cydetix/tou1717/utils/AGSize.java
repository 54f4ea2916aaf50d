package com.cydetix.tou1717.utils;

/**
 * 输入限制的尺寸类型 (AGProductLineModel 的字段类型)
 */
public class AGSize {
}
