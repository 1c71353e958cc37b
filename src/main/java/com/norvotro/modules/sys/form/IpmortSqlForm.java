/*
 * Carries one field: the SQL text submitted for import.
 */
package com.norvotro.modules.sys.form;

import lombok.Data;

/**
 * 导入sql
 */
@Data
public class IpmortSqlForm {

    private String sql;
}
