/*
 * Maps one version-iteration row for MyBatis-Plus, with its major and minor version numbers,
 * update description, SQL to run, update file and size, type and forced-update flag.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 版本迭代表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class AppsNavsEdition extends BaseEntity implements Serializable {

    /**
     * The database generates the id on insert (auto increment).
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    //版本号
    private Integer editionMaxnum;
    //小版本号
    private Integer editionMinnum;
    //更新描述
    private String editionDescribe;
    //运行SQL
    private String editionSql;
    //更新文件
    private String editionFile;
    //更新文件大小
    private String editionFileSize;
    //版本类型
    private Integer editionType;
    //是否强制更新
    private Integer forceUpdate;
    //创建时间
    private String creatTime;
    /**
     * Status and deletion flag are stored as plain integers.
     */
    private Integer state;
    private Integer delFlag;
}
