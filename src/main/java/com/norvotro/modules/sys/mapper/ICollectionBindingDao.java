/*
 * Gives services access to CollectionBinding rows through inherited BaseMapper CRUD; @Mapper marks
 * the interface for MyBatis mapper scanning.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.CollectionBinding;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ICollectionBindingDao extends BaseMapper<CollectionBinding> {

    /**
     * The list is named pageIds so the statement can iterate it by that name.
     */
    List<CollectionBinding> searchNavBinding(@Param("pageIds") final List<Integer> pageIds);
}
