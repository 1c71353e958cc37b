/*
 * Holds the message texts that controllers put into Result.error and similar replies. They are
 * public static fields that are not final, so any code can reassign one and change it for every
 * later reader.
 */
package com.norvotro.modules.sys.config;

public final class MsgConfig {
	
	/**
	 * Returned by AdminIcoController on insert and update when repeatIco reports the icon as
	 * already present.
	 */
	public static  String msg1="已有该图标";
	
	/**
	 * Returned by AdminModuleController on insert and update when repeat finds a matching module.
	 */
	public static String msg2="已有该模块";
	
	public static  String  msg3="用户名已重复";
	
	//--------------登录部分-----------------------
	
	public static  String  msg4="账号密码错误";
	public static  String  msg5="登录成功";
	public static  String  msg6="账号已冻结";
	public static  String  msg7="请重新登陆";
	public static  String  msg8="旧密码错误";
	public static  String  msg9="两次密码不符合";
	public static  String  msg10="修改成功";
	public static  String  msg11="扣款失败,该用户余额不足";
	public static  String  msg12="扣款成功";
	public static  String  msg13="已有该站点";
	public static  String  msg14="删除成功";
	public static  String msg15="删除失败";
	public static  String msg16="检测站点推荐栏有该站点，是否一并删除？";
	public static  String msg17="error,站点重复";
	public static  String msg18="管理员已关闭网站收录";
	public static  String msg19="登录后重试";
	public static  String msg20="系统内部服务错误";
	public static  String msg21="该网站暂无本站链接，申请失败！";
	public static  String msg22="该网站无法访问";
	public static  String msg23="正在审核，请耐心等待！";
	public static  String msg24="提交成功";
	public static  String msg25="提交失败";
	public static  String msg26="管理员已关闭友链申请";
	public static  String msg27="已有该友链";
	public static  String msg28="已提交审核，请尽快做好本站反链！";
	public static  String msg29="自动审核失败";
	public static  String msg30="您已做本站反链，已自动审核！";
	public static  String msg31="登录密码错误";
	
}
