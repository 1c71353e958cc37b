/*
 * One front-end user account with profile fields, QQ binding and a balance. It extends BaseEntity,
 * which supplies creatUUid. Entity fills in defaults on a user created from the admin side before
 * it is inserted.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.DateUtils;
import com.norvotro.common.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 前台用户表
 */
@Data
@Accessors(chain = true)
public class WebUser extends BaseEntity implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String username;    //账号
    /**
     * Holds the MD5 hash, not the plain password.
     */
    private String password;    //密码 md5
    private String cname;       //昵称
    private String mail;        //邮箱
    private String phone;       //手机号
    private Integer sex;        //性别 1男 2女
    private String headImg;     //头像
    private String userDesc;    //个人简介
    private String money;       //余额
    private String sign;        //签名 uuid
    private String openid;      //QQ openid
    private String openidName;  //QQ昵称
    private Integer isSys;      //1后台添加 2前台注册
    private String creatIp;     //注册ip
    private String creatTime;   //创建时间
    private String updateTime;  //更新时间
    private Integer state;      //状态
    private Integer delFlag;    //删除标记

    /**
     * 后台新增前台用户的默认值
     */
    public static WebUser Entity(WebUser webUser) {
        // Only a missing state is set to 1, and a state the caller gives is kept.
        if (webUser.getState() == null) {
            webUser.setState(1);
        }
        // isSys is set to 1, marking the account as added from the admin side rather than
        // registered (2).
        webUser.setIsSys(1);
        webUser.setDelFlag(1);
        // A new sign is generated on each call, so calling Entity twice on the same object changes
        // it.
        webUser.setSign(creatUUid());
        // The balance is stored as text, and a new user starts at "0".
        webUser.setMoney(String.valueOf(0));
        webUser.setCreatTime(DateUtils.timeChuo());
        return webUser;
    }
}
