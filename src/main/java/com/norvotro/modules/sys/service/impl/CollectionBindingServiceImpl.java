/*
 * Adds one query to the inherited MyBatis-Plus CRUD for collection bindings: searchNavBinding
 * passes the list of page ids straight to the mapper and returns its rows unchanged.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.modules.sys.entity.CollectionBinding;
import com.norvotro.modules.sys.mapper.ICollectionBindingDao;
import com.norvotro.modules.sys.service.ICollectionBindingService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CollectionBindingServiceImpl extends ServiceImpl<ICollectionBindingDao, CollectionBinding> implements ICollectionBindingService {

    @Override
    public List<CollectionBinding> searchNavBinding(List<Integer> pageIds) {
        return baseMapper.searchNavBinding(pageIds);
    }
}
