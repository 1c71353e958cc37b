/*
 * Builds a MyBatis-Plus QueryWrapper from an example entity. Each non-static field that maps to a
 * column and holds a non-null value becomes a condition: eq in getQueryWrapper, like for strings
 * in likeQueryPage. Column names come from @TableId or @TableField values, otherwise the field
 * name in snake case. setValue writes a string into a named field with type conversion.
 */
package com.norvotro.common.base;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

/**
 * @Description: 按实体非空字段生成查询条件
 */
public class BaseCommon<T> {

    /** 非空字段 eq */
    public QueryWrapper<T> getQueryWrapper(T entity) {
        return build(entity, false);
    }

    /** 非空字段：字符串 like，其它 eq */
    public QueryWrapper<T> likeQueryPage(T entity) {
        return build(entity, true);
    }

    private QueryWrapper<T> build(T entity, boolean like) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // getFields includes inherited fields, so superclass properties also become conditions.
        for (Field field : ReflectUtil.getFields(entity.getClass())) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            TableField tableField = field.getAnnotation(TableField.class);
            // Fields with exist = false, such as AppSlide.title, have no column and are skipped.
            if (tableField != null && !tableField.exist()) {
                continue;
            }
            Object value = ReflectUtil.getFieldValue(entity, field);
            if (value == null) {
                // Only null means no filter; an empty string still adds a condition.
                continue;
            }
            String column = column(field, tableField);
            // In like mode a String matches anywhere in the column, while numbers and other types
            // still use eq.
            if (like && value instanceof String) {
                wrapper.like(column, value);
            } else {
                wrapper.eq(column, value);
            }
        }
        return wrapper;
    }

    /** 列名：注解值，否则驼峰转下划线 */
    private String column(Field field, TableField tableField) {
        TableId tableId = field.getAnnotation(TableId.class);
        if (tableId != null && StringUtils.isNotBlank(tableId.value())) {
            return tableId.value();
        }
        if (tableField != null && StringUtils.isNotBlank(tableField.value())) {
            return tableField.value();
        }
        // For example, fatherId becomes father_id.
        return StrUtil.toUnderlineCase(field.getName());
    }

    /** 单元格编辑：按字段名（驼峰或下划线）赋值并转换类型 */
    public static void setValue(Object obj, String field, String value) {
        // Tries the name as given, then its camel-case form, so both fatherId and father_id reach
        // the same field.
        Field f = ReflectUtil.getField(obj.getClass(), field);
        if (f == null) {
            f = ReflectUtil.getField(obj.getClass(), StrUtil.toCamelCase(field));
        }
        ReflectUtil.setFieldValue(obj, f, Convert.convert(f.getType(), value));
    }
}
