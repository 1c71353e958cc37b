/*
 * Gives services the inherited MyBatis-Plus BaseMapper CRUD methods for SysCaptchaEntity rows,
 * with @Mapper marking it for MyBatis mapper scanning.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.SysCaptchaEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysCaptchaDao extends BaseMapper<SysCaptchaEntity> {
	
}
