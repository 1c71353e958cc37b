/*
 * Reads and maintains system parameters stored as keyword and value rows, mostly through the
 * inherited baseMapper. getConfigObject reads a value with getValue and parses it as JSON into the
 * requested class, falling back to a new empty instance. Other methods update a value, fetch a
 * whole row, hand SQL text to ImportSqlService and delete rows whose keyword repeats.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.gson.Gson;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.form.IpmortSqlForm;
import com.norvotro.modules.sys.mapper.IAdminSysDao;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.ImportSqlService;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统参数 服务实现类
 * </p>
 *
 */
@Service
public class AdminSysServiceImpl extends ServiceImpl<IAdminSysDao, AdminSys> implements IAdminSysService {
    @Resource
    ImportSqlService importSqlService;

    @Override
    public <T> T getConfigObject(String key, Class<T> clazz) {
        String value = getValue(key);
        // A missing row and a blank value both skip parsing and fall through to the default
        // instance.
        if (StringUtils.isNotBlank(value)) {
            return new Gson().fromJson(value, clazz);
        }

        try {
            // Needs an accessible no-argument constructor; any failure here surfaces as
            // RRException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RRException("获取参数失败");
        }
    }

    @Override
    public String getValue(String key) {
        AdminSys config = baseMapper.queryByKey(key);
        // Null when no row has this key, which getConfigObject treats like a blank value.
        return config == null ? null : config.getValue();
    }

    @Override
    public void updateValueByKey(String keyword,String vl) {
        baseMapper.updateValueByKey(keyword,vl);
    }

    @Override
    public AdminSys getConfigSys(String keyword) {
        // With its default arguments, getOne raises an error when more than one row has this
        // keyword; verifyDuplicateParameters removes such repeats.
        return getOne(
                Wrappers.<AdminSys>lambdaQuery()
                        .eq(AdminSys::getKeyword, keyword)
        );
    }

    /**
     * 导入sql
     * @param ipmortSqlForm
     */
    @Override
    public void sqlImport(IpmortSqlForm ipmortSqlForm) {
        importSqlService.ImportSqlText(ipmortSqlForm.getSql());
    }

    @Override
    public void verifyDuplicateParameters() {
        //去除sys_config重复的参数
        List<AdminSys> sysList
                = this.list(Wrappers.<AdminSys>lambdaQuery().orderByAsc(AdminSys::getId));
        Map<String,Object> currentMap = new TreeMap<>();
        for (AdminSys sys : sysList) {
            // For rows with ids 3 and 7 sharing a keyword, id 3 is stored and id 7 is deleted;
            // each deletion is its own call.
            if (currentMap.containsKey(sys.getKeyword())) {
                this.removeById(sys.getId());
            } else {
                currentMap.put(sys.getKeyword(),sys.getValue());
            }
        }
    }
}
