/*
 * Gives services the inherited MyBatis-Plus BaseMapper CRUD methods for CollectionCache rows and
 * declares nothing more.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.CollectionCache;

public interface ICollectionCacheDao extends BaseMapper<CollectionCache> {

}
