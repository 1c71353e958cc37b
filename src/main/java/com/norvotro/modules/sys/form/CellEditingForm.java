package com.norvotro.modules.sys.form;

import lombok.Data;

/**
 * 表格单元格编辑
 */
@Data
public class CellEditingForm {

    private String id;      //数据id
    private String field;   //字段名
    private String value;   //新值
}
