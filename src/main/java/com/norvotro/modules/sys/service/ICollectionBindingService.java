/*
 * Adds to MyBatis-Plus CRUD for CollectionBinding one lookup that takes a list of Integer page ids
 * and returns bindings.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.modules.sys.entity.CollectionBinding;

import java.util.List;

public interface ICollectionBindingService extends IService<CollectionBinding>{

    List<CollectionBinding> searchNavBinding(List<Integer> pageIds);
}
