/*
 * One admin account row with login tracking. Entity fills in defaults on a new account in place
 * before it is inserted.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.DateUtils;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 后台用户表
 */
@Data
@Accessors(chain = true)
public class AdminUser implements Serializable {

    @TableId(value = "uid", type = IdType.AUTO)
    private Integer uid;        //用户id
    private String username;    //账号
    /**
     * Holds the MD5 hash, not the plain password.
     */
    private String password;    //密码 md5
    private String cname;       //昵称
    private String sign;        //签名 关联 web_user.sign
    private Integer state;      //状态 1正常 其它冻结
    private String loginTime;   //最后登录时间
    private String loginIp;     //最后登录ip
    private String creatTime;   //创建时间
    private Integer delFlag;    //删除标记

    /**
     * 新增后台用户的默认值
     */
    public static AdminUser Entity(AdminUser adminUser) {
        // Only a missing state is set to 1 (normal). An explicit value such as 2 is kept.
        if (adminUser.getState() == null) {
            adminUser.setState(1);
        }
        // delFlag and creatTime are always overwritten, so values the caller passes are lost. The
        // same object is returned.
        adminUser.setDelFlag(1);
        adminUser.setCreatTime(DateUtils.timeChuo());
        return adminUser;
    }
}
