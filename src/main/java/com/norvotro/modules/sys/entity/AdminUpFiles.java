/*
 * Records one uploaded file: its name, address, type, size, storage backend and uploader.
 * creatNewEntity returns a new record with only the creation time and delFlag filled, and callers
 * set the rest.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.DateUtils;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 上传文件表
 */
@Data
@Accessors(chain = true)
public class AdminUpFiles implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String fileName;    //文件名
    private String fileSrc;     //文件地址
    private Integer fileType;   //文件类型
    private Long fileSize;      //文件大小
    private String ossType;     //存储方式 1本地 2七牛 3阿里
    private Integer userId;     //上传者id
    private String creatTime;   //创建时间
    private Integer delFlag;    //删除标记

    /**
     * 新上传文件记录（带默认值）
     */
    public static AdminUpFiles creatNewEntity() {
        AdminUpFiles upFiles = new AdminUpFiles();
        // The timestamp is taken at the moment the method is called.
        upFiles.setCreatTime(DateUtils.timeChuo());
        // 1 is the normal, not-deleted value.
        upFiles.setDelFlag(1);
        return upFiles;
    }
}
