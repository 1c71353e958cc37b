package com.norvotro.common;

import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.WebUser;

import java.util.UUID;

/**
 * @ClassName: addTableUtils
 * @Package com.norvotro.common
 */
public class addTableUtils {

    /**
     * Fills defaults on the given object and returns that same instance; the brief is derived from
     * details.
     */
    public static ArticleInc addArtInc(ArticleInc articleInc)
    {
        //无论正常内容还是自定义文章内容表 brief简介 状态以及默认为删除1
        articleInc.setBrief(CommonUtils.StrDesc(articleInc.getDetails()));//内容简介
        articleInc.setDelFlag(1);
        articleInc.setState(3);//状态 1草稿 2待审核 3已审核 4归档
        articleInc.setCreatTime(DateUtils.timeChuo());//创建时间
        articleInc.setView(1);  //变量初始赋值1
        articleInc.setLeaving(0);//留言数量为0
        articleInc.setIsSys(2);//是否为系统自带 不是 1系统 ==》正常内容新增  2普通 ==》自定义字段管理里面新增
        articleInc.setIsHot(2);//是否为热点 1是 2否
        articleInc.setIsTop(2);//是否推荐 1是 2否
        articleInc.setSelected(2);//是否精选 1是 2否
        articleInc.setCollection(0);//收藏数量默认0
        return articleInc;
    }

    /**
     * Defaults shared by front-end registration and back-end creation; callers set the user type,
     * and back-end callers overwrite IsSys afterwards.
     */
    public static WebUser addUser(WebUser webUser)
    {
        /*****无论是前台注册还是后台添加***创建IP、系统用户还是注册用户、用户状态、创建时间都一样主要是用户类型传入不同就ok*/
        webUser.setCreatIp(IPUtils.getIpAddr());//创建ip==》首次注册ip
        webUser.setIsSys(2);//系统导入、1、前台注册、2  注意这里是前台注册 后台注册再传入
        webUser.setDelFlag(1);//1开启（默认）、2关闭==》设置默认1
        // Each call gives a new random sign, so calling this twice on one user changes it.
        webUser.setSign(String.valueOf(UUID.randomUUID()));//签名: uuid生成
        webUser.setCreatTime(DateUtils.timeChuo());//创建时间戳
        // Money is kept as a string, so the starting balance is "0".
        webUser.setMoney(String.valueOf(0));//注册将金额固定为0 后续操作加金额
        return webUser;
    }

}
