/*
 * Reads and writes AdminSys entries by key through named statements alongside the inherited
 * BaseMapper CRUD.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminSys;

import org.apache.ibatis.annotations.Param;

public interface IAdminSysDao extends BaseMapper<AdminSys> {
	
	AdminSys queryByKey(String paramKey);
	
	void updateValueByKey(@Param("paramKey") String paramKey, @Param("paramValue") String paramValue);
	
}
