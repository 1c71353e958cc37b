/*
 * Gives services access to AdminUpFiles rows; findById returns an untyped List, so callers cast
 * each element to whatever the mapped statement produces.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminUpFiles;

import java.util.List;
import java.util.Map;

public interface IAdminUpFilesDao extends BaseMapper<AdminUpFiles> {

    public List findById(Object id);

    public List<AdminUpFiles> search(AdminUpFiles adminupfilesVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminUpFiles> PageList(Map map);

    public boolean delGroup(String pictures);

}
